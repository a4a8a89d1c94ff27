/*
 * Lists every NotificationPermission type available in this build, each shown as a switch bound to
 * that type's enabled state. The list is filtered once in onCreate and then read by position by
 * the private adapter. Toggling a switch writes the new state straight back through the type's
 * setEnabled.
 */
package com.solvirel.app.account;

import base.BaseFragment;
import notifications.NotificationPermission;
import app.resources.AppResourceIds;
import resources.LayoutIds;
import app.resources.ResourceIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.ui.GlobalNavActivity;

import java.util.Arrays;
import java.util.List;

public class SettingsNotificationsFragment extends BaseFragment {

    private List notificationTypes;

    /**
     * In the DOCUMENTS brand flavor, AVAILABLE_TITLES is always hidden; every other type, and
     * every type in other flavors, falls back to its own isAvailable.
     */
    private static boolean isTypeAvailable(NotificationPermission type) {
        if (BuildConfig.getBrandFlavor() == BuildConfig.BrandFlavor.DOCUMENTS) {
            if (type == NotificationPermission.AVAILABLE_TITLES) {
                return false;
            }
        }
        return type.isAvailable();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List allTypes = Arrays.asList(NotificationPermission.values());
        // Collections2.filter returns a live filtered view, so it is copied into a new list to fix
        // the contents and order that the adapter's positions rely on.
        notificationTypes = Lists.newArrayList(Collections2.filter(allTypes, type -> isTypeAvailable((NotificationPermission) type)));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.settingsNotifications, container, false);
        RecyclerView itemList = (RecyclerView) rootView.findViewById(ResourceIds.notificationList);
        itemList.setAdapter(new NotificationTypeAdapter());
        // The title is set through a cast to GlobalNavActivity, so this fragment can only be
        // hosted by that activity type.
        setupToolbarTitle();
        return rootView;
    }

    private void setupToolbarTitle() {
        GlobalNavActivity activity = (GlobalNavActivity) getActivity();
        activity.getToolbar().setTitle(AppResourceIds.notificationsTitle);

    }

    private class NotificationTypeAdapter extends RecyclerView.Adapter {

        @Override
        public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.notificationTypeItem, parent, false);
            return new NotificationViewHolder(view);
        }

        public void bindItem(NotificationViewHolder holder, int position) {
            final NotificationPermission type = (NotificationPermission) notificationTypes.get(position);
            holder.toggle.setText(type.getLabel());
            // The old listener is cleared before setChecked; otherwise a recycled holder would
            // write this item's checked state into the type it was previously bound to.
            holder.toggle.setOnCheckedChangeListener(null);
            holder.toggle.setChecked(type.isEnabled());
            holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    type.setEnabled(isChecked);
                }
            });
        }

        @Override
        public int getItemCount() {
            return notificationTypes.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindItem((NotificationViewHolder) viewHolder, position);
        }

    }

    /**
     * Looks up the switch once per inflated row, so binding does not search the view tree again.
     */
    private static class NotificationViewHolder extends RecyclerView.ViewHolder {

        final SwitchCompat toggle;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            toggle = (SwitchCompat) itemView.findViewById(ResourceIds.notificationToggle);
        }
    }
}
