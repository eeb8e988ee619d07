package com.neusoft.ssp.botai.assistant;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.ssp.botai.assistant.list.History;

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
    List<History> items;
    // 取消搜索
    private TextView cancelText;
    // 软键盘
    private InputMethodManager inputManager;
    private String[] titles = { "考拉车载电台", "蜻蜓FM", "虾米音乐" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        searchInput = (EditText) findViewById(R.id.edittext_serch);
        resultList = (ListView) findViewById(R.id.listview_search);
        cancelText = (TextView) findViewById(R.id.textview_search_cancel);
        clearIcon = (ImageView) findViewById(R.id.ivDeleteText);
        cancelText.setOnClickListener(this);
        clearIcon.setOnTouchListener(this);
        setupList();
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInputFromInputMethod(searchInput.getWindowToken(), 0);
    }

    // 查询列表：点击一项即填入搜索框，光标放到末尾
    private void setupList() {
        items = new ArrayList<History>();
        List<String> names = new ArrayList<String>();
        for (String title : titles) {
            History history = new History();
            history.setHName(title);
            items.add(history);
            names.add(title);
        }
        resultList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchInput.setText(items.get(position).getHName());
                CharSequence text = searchInput.getText();
                if (text instanceof Spannable) {
                    Selection.setSelection((Spannable) text, text.length());
                }
            }
        });
    }

    // 取消搜索按钮
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.textview_search_cancel) {
            inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            finish();
        }
    }

    // 触摸清空搜索内容
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.ivDeleteText) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearIcon.setImageResource(R.drawable.btn_close_p);
                break;
            case MotionEvent.ACTION_UP:
                clearIcon.setImageResource(R.drawable.btn_close_n);
                searchInput.setText("");
                break;
            }
        }
        return true;
    }
}
