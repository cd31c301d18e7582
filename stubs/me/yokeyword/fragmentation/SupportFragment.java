// Stand-in for Fragmentation's SupportFragment: the base fragment type the screens share.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {
}
