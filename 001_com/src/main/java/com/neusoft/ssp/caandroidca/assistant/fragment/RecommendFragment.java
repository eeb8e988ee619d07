/*
 * Shows AppConfig.installedApps as a list whose rows open app details, with a separate layout
 * shown when that list is empty. onCreateView stores this fragment in the static instance, finds
 * the views, then sets up the adapter, the row click listener and the empty-state layout.
 */
package com.neusoft.ssp.caandroidca.assistant.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.ssp.caandroidca.assistant.download.RecommendAdapter;
import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;

public class RecommendFragment extends Fragment {
    /**
     * Set in onCreateView, so getInstance returns null until a view has been created and
     * afterwards returns the most recently created fragment.
     */
    public static RecommendFragment instance;
    public static RecommendAdapter recommendAdapter;

    private View rootView;
    private ListView recommendList; // 应用列表

    Context context;
    private ImageView recommendImage;
    private TextView recommendText;
    private RelativeLayout recommendLayout;
    private RelativeLayout noAppLayout; // 空列表时显示的布局
    private ImageView lineImage;

    public static RecommendFragment getInstance() {
        return instance;
    }

    /**
     * 相关控件关联
     */
    private void initViews() {
        recommendList = (ListView) rootView.findViewById(R.id.listview_recommend);
        noAppLayout = (RelativeLayout) rootView.findViewById(R.id.rel_no_app);
        recommendLayout = (RelativeLayout) rootView.findViewById(R.id.rel_recommend_ddd);
        recommendImage = (ImageView) rootView.findViewById(R.id.imageview_recommend);
        recommendText = (TextView) rootView.findViewById(R.id.textview_recommend_ddd);
        lineImage = (ImageView) rootView.findViewById(R.id.img_line);
    }

    /**
     * 推荐列表设置
     */
    private void setupList() {
        // The adapter is given AppConfig.installedApps, the same list that
        // InstalledAppFragment.removeItem appends to and that RecommendItemClickListener indexes
        // by row position.
        recommendAdapter = new RecommendAdapter(context, AppConfig.installedApps);
        recommendList.setAdapter(recommendAdapter);
        recommendAdapter.notifyDataSetChanged();
        recommendList.setOnItemClickListener(new RecommendItemClickListener(this));
        updateEmptyView();
    }

    /**
     * Must run after initViews; with an empty installedApps it shows the no-app layout and hides
     * the divider line, otherwise the reverse, judged by the list size at the moment of the call.
     */
    public void updateEmptyView() {
        if (AppConfig.installedApps.size() == 0) {
            noAppLayout.setVisibility(View.VISIBLE);
            lineImage.setVisibility(View.GONE);
        }
        else {
            noAppLayout.setVisibility(View.GONE);
            lineImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        instance = this;
        // 加载某一Fragment的布局
        rootView = inflater.inflate(R.layout.viewpagerapplist_recommend_ca, container, false);
        context = getActivity();
        // 相关实例初始化
        initViews();
        // 推荐列表设置
        setupList();
        return rootView;
    }

}
