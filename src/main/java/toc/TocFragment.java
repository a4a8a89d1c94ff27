package toc;

import androidx.fragment.app.Fragment;

/**
 * A screen that AppComponent can inject; it declares no injected members.
 */
public class TocFragment extends Fragment {}
