/*
 * Shows a static page: the fragment only inflates its layout and keeps the inflated root in a
 * field.
 */
package user.sunny.tw886news.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import user.sunny.tw886news.R;
import user.sunny.tw886news.base.BaseFragment;

public class FoundFragment extends BaseFragment {

    /** 當前頁面視圖 */
    private View mContentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot set to false, the inflated view is only returned here, and the
        // fragment manager adds it to the container.
        mContentView = inflater.inflate(R.layout.fragment_found_layout, container, false);

        return mContentView;
    }
}
