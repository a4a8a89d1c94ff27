package app.ui.list;

import contract.ListContractView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ListView2 extends ListContractView {



    void show();

    void setItems(List<Object> orEmpty);

    void bindItem(ActiveEvent event);

    /**
     * The callback takes no arguments and returns Unit, so it only signals that a refresh was
     * requested.
     */
    void setOnRefresh(Function0<Unit> onRefresh);

    void clear();
}
