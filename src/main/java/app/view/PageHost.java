package app.view;

/**
 * Implemented by anything that hosts a page and can report its renderer.
 */
public interface PageHost {
    pp.i_2 getRenderer();

    void setPage(int i);

    void setTitle(String str);
}
