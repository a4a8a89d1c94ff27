/*
 * Shows a document's chapters as a list and opens the reader at the start of a tapped chapter.
 * start passes the document to a single-fragment activity as an argument. onCreateView fills a
 * ChapterAdapter from the inherited document field's chapter list and sends item clicks to
 * openChapter, which launches direct reading at that chapter's reader page.
 */
package app.bookpage2;

import app.resources.ResourceIds;
import app.resources.ResTypeD;
import app.resources.AppResourceIds;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.DocumentPageRange;
import com.solvirel.app.ui.DocumentLauncher;
import com.solvirel.app.util.SingleFragmentActivity;

@SuppressWarnings("unchecked")
public class TableOfContentsFragment2 extends BaseDocumentFragment {

    /**
     * Launches this fragment in its own activity, with the document stored as a parcelable
     * argument under the key "document".
     */
    public static void start(Activity activity, Document document) {
        Bundle args = new Bundle();
        args.putParcelable("document", document);
        SingleFragmentActivity.Builder.forClass(TableOfContentsFragment2.class).addArguments(args).start(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResTypeD.fragmentTableOfContents, container, false);
        ListView listView = view.findViewById(ResourceIds.tableOfContentsList);
        final ChapterAdapter adapter = new ChapterAdapter(getContext());
        // With no document, the adapter stays empty and the screen shows an empty list instead of
        // failing.
        if (document != null) {
            adapter.addAll(document.getChapterDocuments());
        }
        listView.setAdapter(adapter);
        // The lambda captures this adapter, so the click handler reads the same items the list
        // shows.
        listView.setOnItemClickListener((parent, view1, position, id) ->
                openChapter(adapter, parent, view1, position, id));
        setActionBarTitle(getString(AppResourceIds.tableOfContents));
        return view;
    }

    private void openChapter(ChapterAdapter adapter, AdapterView<?> parent, View view, int position, long id) {
        // The item is cast to DocumentPageRange, and the reader opens at getReaderPageStart. The
        // row shows getPageStart, so the page a user sees listed and the page index used here come
        // from two different getters.
        DocumentPageRange chapter = (DocumentPageRange) adapter.getItem(position);
        DocumentLauncher.Builder.create(requireActivity())
                .setDocument(document)
                .setReferrer("table_of_contents")
                .setPageIndex(chapter.getReaderPageStart())
                .enableDirectReading()
                .open();
    }

    /**
     * Raw ArrayAdapter, which is why items are cast on read and the class suppresses unchecked
     * warnings. The constructor binds the row layout and names chapterTitle as the text view the
     * base adapter fills.
     */
    private static class ChapterAdapter extends ArrayAdapter {

        public ChapterAdapter(Context context) {
            super(context, ResTypeD.itemTableOfContentsChapter, ResourceIds.chapterTitle);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView inflates or reuses the row and writes the item's toString into
            // chapterTitle. The next two lines overwrite that text with the real title and fill in
            // the start page number.
            View view = super.getView(position, convertView, parent);
            DocumentPageRange chapter = (DocumentPageRange) getItem(position);
            ((TextView) view.findViewById(ResourceIds.chapterTitle)).setText(chapter.getTitle());
            ((TextView) view.findViewById(ResourceIds.chapterPageNumber)).setText(String.valueOf(chapter.getPageStart()));
            return view;
        }
    }
}
