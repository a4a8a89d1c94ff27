package resources;

import androidx.fragment.app.Fragment;

/**
 * The fragment the components gallery shows in its right drawer's content container; it has no
 * content of its own.
 */
public class LoginRequest extends Fragment {
}
