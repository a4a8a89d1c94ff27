package app.util3;

/** A history marker on a seek bar: its view and the touch position it stands at. */
public class MarkerEntry {
    private final Object view;
    private Object value;

    public MarkerEntry(Object view, Object value) {
        this.view = view;
        this.value = value;
    }

    public Object getView() {
        return view;
    }

    public Object getValue() {
        return value;
    }

    public void setPosition(Object value) {
        this.value = value;
    }
}
