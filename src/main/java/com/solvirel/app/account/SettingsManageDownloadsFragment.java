/*
 * Settings screen for downloaded content. It shows the download count and total size, the cache
 * size reported by the view model, and the dictionary database size, and offers rows to open the
 * downloads list, clear the cache, and delete the dictionary files. File and database reads run on
 * DatabaseWorker, and their results are posted back with MainThreadHandler before any view is
 * touched. Clearing goes through CacheSettingsViewModel, whose LiveData drives a progress dialog
 * and the size text for as long as the view exists.
 */
package com.solvirel.app.account;

import base.BaseFragment;
import app.cache.settings.CacheSettingsViewModel;
import app.database.DatabaseTask;
import app.database.DatabaseWorker;
import app.dictionary2.SqliteDictionary;
import app.resources.AppResourceIds;
import resources.LayoutIds;
import resources.PluralIds;
import app.resources.ResourceIds;
import app.util3.MainThreadHandler;
import app.util3.RunnableTask;
import app.util3.UiUtils;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.solvirel.app.SolvirelApp;
import com.solvirel.app.library.LibraryFragment;
import com.solvirel.app.ui.GlobalNavActivity;
import com.solvirel.data.download.SolvirelFileUtils;

public class SettingsManageDownloadsFragment extends BaseFragment {

    private View storageRow;
    private View clearRow;
    private View deleteRow;
    private TextView downloadCountText;
    private TextView storageSizeText;
    private TextView usedSpaceText;
    private CacheSettingsViewModel viewModel;

    private void showDownloadConfirm(Boolean isClearing) {
        // A true value shows the clearing progress dialog and false dismisses it, so the dialog
        // follows the view model's clearing state.
        if (isClearing) {
            UiUtils.showProgressFragment(getParentFragmentManager(), AppResourceIds.clearingDownloadsProgress);
        } else {
            UiUtils.dismissProgressFragment(getParentFragmentManager());
        }
    }

    private void updateStorageText(Long bytes) {
        // A value of -1 shows the calculating placeholder; any other value, including 0, is
        // formatted as a size.
        if (bytes == -1L) {
            storageSizeText.setText(AppResourceIds.calculatingPlaceholder);
        } else {
            String formattedSize = SolvirelFileUtils.formatSize(bytes);
            storageSizeText.setText(formattedSize);
        }
    }

    /**
     * Runs on the main thread; the getView check skips the update if the view was destroyed while
     * the size was loading. The delete row becomes visible only here, once a positive size has
     * been found.
     */
    private void updateUsedSpace(long usedSpace) {
        final View view = getView();
        if (view != null) {
            deleteRow.setVisibility(View.VISIBLE);
            String size = SolvirelFileUtils.formatSize(usedSpace);
            usedSpaceText.setText(size);
        }
    }

    private void loadUsedSpace() {
        // Runs on the DatabaseWorker thread; a size of 0 or less posts nothing, so the delete row
        // keeps whatever visibility it already has.
        final long usedSpace = SqliteDictionary.getDatabaseSize(SolvirelApp.getInstance());
        if (usedSpace > 0) {
            MainThreadHandler.post(() -> updateUsedSpace(usedSpace));
        }
    }

    private void updateDownloadCount(Pair<Integer, Long> pair) {
        final View view = getView();
        if (view != null) {
            // getQuantityString picks the plural form from the count, then formats the count and
            // the formatted byte total into it. Example: a pair of (3, bytes) uses the plural form
            // for 3 and fills in 3 and the formatted size.
            downloadCountText.setText(getResources().getQuantityString(PluralIds.downloadCount,
                    pair.first, pair.first, SolvirelFileUtils.formatSize(pair.second)));
        }
    }

    private void loadDownloadCount(Context context) {
        // Cache stats are gathered on the worker thread and the result is posted to the main
        // thread, because views may only be changed there.
        final Pair<Integer, Long> pair = SolvirelFileUtils.getCacheStats(context);
        MainThreadHandler.post(() -> updateDownloadCount(pair));
    }

    private void onStorageRowClicked(View v) {
        openStorageSettings();
    }

    private void onClearRowClicked(View v) {
        onClearRequested();
    }

    private void onDeleteRowClicked(View v) {
        deleteAllDownloads();
    }

    private void startUsedSpaceLoad() {
        DatabaseWorker.post(this::loadUsedSpace);
    }

    private void initDownloadCount() {
        downloadCountText.setText(AppResourceIds.calculatingPlaceholder);
        // The context is captured now on the main thread, because getContext returns null once the
        // fragment is detached, which could happen before the worker runs.
        final Context context = getContext();
        DatabaseWorker.post(() -> loadDownloadCount(context));
    }

    private void bindClickListeners() {
        storageRow.setOnClickListener(this::onStorageRowClicked);
        clearRow.setOnClickListener(this::onClearRowClicked);
        deleteRow.setOnClickListener(this::onDeleteRowClicked);
    }

    void onClearRequested() {
        viewModel.clearCache();
    }

    void deleteAllDownloads() {
        // The fragment manager and context are captured before posting, so the completion callback
        // dismisses the same progress dialog even though it runs later.
        final FragmentManager fragmentManager = getFragmentManager();
        UiUtils.showProgressFragment(fragmentManager, AppResourceIds.deletingProgress);

        final Context context = getContext();
        DatabaseWorker.postWithCallback(new DatabaseTask() {
            @Override
            public void run() {
                // Worker task: deletes the dictionary database files and then stops any dictionary
                // download through the view model.
                SqliteDictionary.deleteDatabaseFiles(SqliteDictionary.databaseFile(context));
                viewModel.stopDictionaryDownload();
            }
        }, new RunnableTask() {
            @Override
            public void run() {
                // Completion callback: removes the progress dialog and hides the delete row, since
                // there are no files left to delete.
                UiUtils.dismissProgressFragment(fragmentManager);
                deleteRow.setVisibility(View.GONE);
            }
        });
    }

    void openStorageSettings() {
        LibraryFragment.showDownloads(getActivity());
    }

    //region lifecycle

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(CacheSettingsViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.settingsManageDownloads, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        storageRow = view.findViewById(ResourceIds.storageRow);
        downloadCountText = (TextView) view.findViewById(ResourceIds.downloadCountText);
        clearRow = view.findViewById(ResourceIds.clearRow);
        storageSizeText = (TextView) view.findViewById(ResourceIds.storageSizeText);
        deleteRow = view.findViewById(ResourceIds.deleteRow);
        usedSpaceText = (TextView) view.findViewById(ResourceIds.usedSpaceText);

        bindClickListeners();
        // Both loads start on every view creation, so a recreated view recomputes its numbers
        // instead of reusing old ones.
        initDownloadCount();
        startUsedSpaceLoad();

        ((GlobalNavActivity) getActivity()).getToolbar().setTitle(AppResourceIds.manageDownloadsTitle);

        // Loading starts before the observers attach; LiveData hands the latest value to an
        // observer when it becomes active, so no result is missed. The observers are tied to the
        // view lifecycle, so they stop when the view is destroyed.
        viewModel.loadCacheSize();
        viewModel.isClearing().observe(getViewLifecycleOwner(), value -> showDownloadConfirm((Boolean) value));
        viewModel.getClearedBytes().observe(getViewLifecycleOwner(), value -> updateStorageText((Long) value));
    }

    //endregion
}
