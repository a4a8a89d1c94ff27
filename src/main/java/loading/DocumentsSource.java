package loading;

import com.solvirel.api.models.Interest2;
import com.solvirel.dataia.room.model.Interest;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.data.dao.LibraryDao;

/**
 * Stores the interests that come with saved documents in the local Interests table, where the
 * documents' interest ids are looked up. An interest with sub-interests is stored as a group.
 */
public class DocumentsSource implements DocumentsCallback {
    private final LibraryDao dao;

    @Inject
    public DocumentsSource(LibraryDao dao) {
        this.dao = dao;
    }

    @Override
    public void onDocumentsLoaded(Interest2[] interests) {
        List<Interest> rows = new ArrayList<>();
        for (Interest2 interest : interests) {
            String shortTitle = interest.getShortTitle() != null ? interest.getShortTitle() : interest.getTitle();
            boolean isGroup = interest.getSubInterests() != null && interest.getSubInterests().length > 0;
            rows.add(new Interest(interest.getId(), interest.getTitle(), shortTitle, isGroup ? 1 : 0, interest.getAnalyticsId()));
        }
        dao.insertInterests(rows);
    }
}
