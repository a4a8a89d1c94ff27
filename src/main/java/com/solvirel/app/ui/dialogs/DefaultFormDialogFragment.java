/*
 * Form dialog whose body is either a custom layout or an inner DialogPresenterFragment built by
 * class name, with an optional header image and a positive or CTA button layout. Its builder turns
 * a presenter into argument keys that onCreateView and onViewCreated read back. onCreateView
 * chooses the layout, binds views and applies title, button text, header and custom layout from
 * arguments or saved state. onViewCreated adds the inner fragment on first creation and, after
 * recreation, only reattaches the presenter to the restored one. Cancel reports code 802 before
 * dismissing.
 */
package com.solvirel.app.ui.dialogs;

import app.injection2.Log;
import app.resources.AppResourceIds;
import resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.solvirel.app.audiobooks.armadillo.DialogPresenterFragment;
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter;

import java.util.Objects;

public class DefaultFormDialogFragment extends DefaultFormDialog {
    ImageView headerImage;
    FrameLayout contentContainer;
    Button positiveButton2;
    View cancelButton;

    /**
     * Adds the inner-fragment and CTA keys; create() rejects nothing itself but hasRequiredArgs
     * demands a body source.
     */
    public static class DefaultFormDialogBuilder extends Builder {
        public DefaultFormDialogBuilder setInnerFragment(Bundle bundle,
                                                Class innerFragment) {
            arguments.putBundle("INNER_FRAGMENT_BUNDLE", bundle);
            arguments.putString("INNER_FRAGMENT_NAME", innerFragment.getName());

            return this;
        }

        public DefaultFormDialogBuilder setDefaultCta(Boolean defaultCta) {
            arguments.putBoolean("DEFAULT_CTA", defaultCta);

            return this;
        }

        /**
         * An inner-fragment presenter supplies the fragment tag, arguments and container id as
         * header image; a custom-layout presenter supplies the layout id and inner layout res as
         * header image; any other presenter adds no body keys. The base builder then adds its own
         * entries.
         */
        @Override
        protected Bundle populateBundle(SolvirelDialogPresenter presenter, Bundle args) {
            final Integer imageHeaderId;
            if (presenter instanceof SolvirelDialogPresenter.CustomWithInnerFragment) {
                SolvirelDialogPresenter.CustomWithInnerFragment innerFragment
                        = ((SolvirelDialogPresenter.CustomWithInnerFragment) presenter);
                args.putString("INNER_FRAGMENT_NAME", innerFragment.getFragmentTag());
                Bundle fragmentBundle = innerFragment.getFragmentArgs();
                Bundle bundle = args.getBundle("INNER_FRAGMENT_BUNDLE");
                if (bundle != null) {
                    // putAll lets entries already set through setInnerFragment replace the
                    // presenter's values for the same keys.
                    fragmentBundle.putAll(bundle);
                }
                args.putParcelable("INNER_FRAGMENT_BUNDLE", fragmentBundle);

                imageHeaderId = innerFragment.getContainerId();
            } else if (presenter instanceof SolvirelDialogPresenter.CustomWithInnerLayout) {
                SolvirelDialogPresenter.CustomWithInnerLayout customLayout
                        = ((SolvirelDialogPresenter.CustomWithInnerLayout) presenter);
                args.putInt("CUSTOM_LAYOUT_ID", customLayout.getLayoutResId());

                imageHeaderId = customLayout.getInnerLayoutRes();
            } else {
                imageHeaderId = null;
            }

            if (imageHeaderId != null) {
                args.putInt("IMAGE_HEADER_ID", imageHeaderId);
            }

            return super.populateBundle(presenter, args);
        }

        @Override
        public DefaultFormDialog create() {
            final DefaultFormDialog fragment =
                    new DefaultFormDialogFragment().withArguments(arguments);

            final DefaultFormDialog dialog = DefaultFormDialog.setupTargetFragment(fragment,
                    targetFragment,
                    arguments);
            targetFragment = null;
            return dialog;
        }

        @Override
        protected boolean hasRequiredArgs() {
            // A dialog needs either a custom layout or an inner fragment to have a body.
            return arguments.containsKey("CUSTOM_LAYOUT_ID") || arguments.containsKey("INNER_FRAGMENT_NAME");
        }
    }

    private void onCancelClicked(View view) {
        cancel();
    }

    /**
     * Passing contentContainer as root attaches the inflated layout to it; nothing happens without
     * the key or an attached activity.
     */
    protected void inflateCustomLayout(Bundle bundle) {
        if (bundle.containsKey("CUSTOM_LAYOUT_ID") && getActivity() != null) {
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                inflater.inflate(bundle.getInt("CUSTOM_LAYOUT_ID"),
                        contentContainer);
            }
        }
    }

    /**
     * Notify of cancel and dismiss this dialog
     */
    protected void cancel() {
        // 802 is the code BroadcastDialogListener treats as the negative choice.
        notifyButtonClick(802);
        dismiss();
    }

    /**
     * A true DEFAULT_CTA hands button setup to setupButtons; otherwise the text comes from a
     * string resource id, then a literal string, then the default text. The else branch reads
     * args, so args must be non-null here.
     */
    protected void setupPositiveButton(Bundle args) {
        if (args != null &&
                args.containsKey("DEFAULT_CTA") &&
                args.getBoolean("DEFAULT_CTA")) {
            setupButtons(args);
        } else {
            final String positiveMsg;
            if (args.containsKey("POSITIVE_MSG_ID")) {
                positiveMsg = getString(args.getInt("POSITIVE_MSG_ID"));
            } else if (args.containsKey("POSITIVE_MSG_STR")) {
                positiveMsg = args.getString("POSITIVE_MSG_STR");
            } else {
                positiveMsg = getString(AppResourceIds.defaultPositiveText);
            }

            positiveButton2.setText(positiveMsg);
        }
    }

    /**
     * Without a header id, or when detached, the header keeps the visibility the layout gives it.
     */
    protected void setupHeaderImage(Bundle args) {
        if (args.containsKey("IMAGE_HEADER_ID") && getActivity() != null) {
            final Drawable drawable =
                    AppCompatResources.getDrawable(getActivity(), args.getInt("IMAGE_HEADER_ID"));

            headerImage.setImageDrawable(drawable);
            headerImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getTheme() {
        return com.google.android.material.R.style.Theme_MaterialComponents_Light_Dialog;
    }

    /**
     * On first creation the arguments stand in for saved state, so one bundle feeds every setup
     * step. DEFAULT_CTA picks the CTA layout. The no-title feature is requested before the dialog
     * sets its content, as Window requires.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        View content;
        if (savedInstanceState != null
                && savedInstanceState.containsKey("DEFAULT_CTA")
                && savedInstanceState.getBoolean("DEFAULT_CTA")) {
            content = inflater.inflate(LayoutIds.layoutDefaultFormCta, container);
        } else {
            content = inflater.inflate(LayoutIds.layoutDefaultForm, container);
        }


        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        headerImage = content.findViewById(ResourceIds.headerImage);
        contentContainer = content.findViewById(ResourceIds.customContentContainer);
        positiveButton2 = content.findViewById(ResourceIds.positiveButton);
        cancelButton = content.findViewById(ResourceIds.cancelButton);

        if (cancelButton != null) {
            cancelButton.setOnClickListener(this::onCancelClicked);
        }

        bindViews(content);
        // When restoring, the saved-state bundle replaces the arguments so getArguments and
        // onViewCreated read the restored values.
        setArguments(savedInstanceState);
        setupPositiveButton(savedInstanceState);
        setupTitle(savedInstanceState);
        setupHeaderImage(savedInstanceState);
        inflateCustomLayout(savedInstanceState);
        applyTheme(content);
        return content;
    }

    /**
     * On first creation the inner fragment is built, given the presenter and theme, and added
     * under tag "DefaultFormDialog"; after recreation the child fragment manager has already
     * restored it, so only the presenter, which is not saved, is attached again.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null && args.containsKey("INNER_FRAGMENT_NAME")) {
                String innerFragmentName = args.getString("INNER_FRAGMENT_NAME");
                try {
                    // The inner fragment is created from its class name
                    Objects.requireNonNull(innerFragmentName);
                    // The named class needs a public no-argument constructor and must be a
                    // DialogPresenterFragment, or this throws.
                    DialogPresenterFragment fragment = (DialogPresenterFragment) Class.forName(innerFragmentName).newInstance();
                    if (presenter != null) {
                        fragment.setDialogPresenter(presenter);
                    }

                    Bundle bundle = args.getBundle("INNER_FRAGMENT_BUNDLE");
                    if (bundle == null) {
                        bundle = new Bundle();
                    }

                    // The inner fragment gets the dialog's theme name so it can style itself to
                    // match.
                    bundle.putString("THEME_INFO", theme.getName());
                    fragment.setArguments(bundle);

                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.add(contentContainer.getId(), fragment, "DefaultFormDialog");
                    transaction.commit();
                } catch (ClassNotFoundException | IllegalAccessException | java.lang.InstantiationException e) {
                    // A class that cannot be loaded or built is logged as fatal and the dialog
                    // shows without inner content.
                    Log.fatalWithException("DefaultFormDialog", e);
                }
            }
        } else {
            Bundle args = getArguments();
            if (args != null && presenter != null && args.containsKey("INNER_FRAGMENT_NAME")) {
                DialogPresenterFragment fragment = (DialogPresenterFragment) getChildFragmentManager()
                        .findFragmentByTag("DefaultFormDialog");
                // Throws if no child fragment with the tag was restored.
                Objects.requireNonNull(fragment).setDialogPresenter(presenter);
            }
        }
    }
}
