/*
 * Search screen: on creation it finds its views, wires listeners, fills the list with sample
 * titles and asks for the keyboard. The cancel text hides the keyboard and closes the screen; the
 * clear icon shows a pressed image while held and empties the input on release. Typing goes to
 * SearchTextWatcher and list taps go to SearchSuggestionClick.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.ssp.geelyandroid.assistant.adapter.HistoryAdapter;
import com.neusoft.ssp.geelyandroid.assistant.adapter.HistoryItem;

import java.util.ArrayList;
import java.util.List;

// 搜索
public class Search extends Activity implements View.OnClickListener, View.OnTouchListener {
    // 搜索输入框
    EditText searchInput;
    // 删除EDITTEXT内容
    ImageView clearIcon;
    // 搜索列表
    private ListView resultList;
    // 搜索列表项
    List<HistoryItem> items;
    // 搜索列表适配器
    private HistoryAdapter adapter;
    // 取消搜索
    private TextView cancelText;
    // 软键盘
    private InputMethodManager inputManager;
    // 搜索测试数据
    private String[] titles = { "考拉车载电台", "蜻蜓FM", "虾米音乐" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);

        // findViews must run first: bindListeners and setupList use the views it looks up and
        // would throw on null fields otherwise.
        findViews();

        bindListeners();

        setupList();

        // inputManager is also used by onClick to hide the keyboard when the cancel text is
        // tapped.
        inputManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInputFromInputMethod(
                searchInput.getWindowToken(), 0);
    }

    // 查询列表
    private void setupList() {
        // Each title becomes one HistoryItem in the same order, so the list shows three rows.
        items = new ArrayList<HistoryItem>();
        for (int idx = 0; idx < titles.length; idx++) {
            HistoryItem historyItem = new HistoryItem();
            historyItem.setName(titles[idx]);
            items.add(historyItem);
        }
        adapter = new HistoryAdapter(this, items);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(new SearchSuggestionClick(this));
    }

    //搜索联想按钮监听区
    private void bindListeners() {
        cancelText.setOnClickListener(this);
        clearIcon.setOnTouchListener(this);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    // 各界面的加载
    private void findViews() {
        searchInput = (EditText) findViewById(R.id.edittext_serch);
        resultList = (ListView) findViewById(R.id.listview_search);
        cancelText = (TextView) findViewById(R.id.textview_search_cancel);
        clearIcon = (ImageView) findViewById(R.id.ivDeleteText);
    }

    // 取消搜索按钮
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.textview_search_cancel:
            // 取消时关闭软键盘
            inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            // 关闭搜索功能的activity
            this.finish();
            break;
        }
    }

    // 触摸清空搜索内容
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
        case R.id.ivDeleteText:
            // Down shows the pressed image; up restores the normal image and clears the text. Any
            // other action, such as cancel, leaves the pressed image in place.
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearIcon.setImageResource(R.drawable.btn_close_p);
                break;
            case MotionEvent.ACTION_UP:
                clearIcon.setImageResource(R.drawable.btn_close_n);
                searchInput.setText("");
                break;
            }
            break;
        }
        // Returning true consumes every touch, which keeps the up event coming to this listener
        // after down.
        return true;
    }
}
