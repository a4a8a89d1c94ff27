package webview;

import java.util.ArrayList;
import java.util.List;

import store.contracts.ItemListStore;

/** The items that the search results web view shows, kept while the screen is recreated. */
public class SearchWebViewState implements ItemListStore {
    private List items = new ArrayList();

    @Override
    public List getItems() {
        return items;
    }

    @Override
    public void setItems(List items) {
        this.items = items;
    }
}
