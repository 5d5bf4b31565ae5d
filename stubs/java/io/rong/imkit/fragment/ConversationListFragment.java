// Stand-in for RongCloud IMKit's ConversationListFragment (io.rong.imkit.fragment): an empty list, as no IM server is reachable.
package io.rong.imkit.fragment;

import android.net.Uri;

import androidx.fragment.app.Fragment;

public class ConversationListFragment extends Fragment {
    public void setUri(Uri uri) {
    }
}
