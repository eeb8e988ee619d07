/*
 * Search screen that lists three preset suggestions through HistoryAdapter, watches typed text
 * with SearchTextWatcher, clears the field when the clear icon is touched, and closes on cancel
 * after hiding the keyboard. onCreate finds the views, binds the listeners and fills the list,
 * then fetches the InputMethodManager that onClick uses.
 */
package com.neusoft.ssp.caandroidca.assistant;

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

import com.neusoft.ssp.caandroidca.assistant.download.HistoryAdapter;
import com.neusoft.ssp.caandroidca.assistant.download.HistoryItem;
import com.neusoft.ssp.caandroidcar.assistant.R;

import java.util.ArrayList;
import java.util.List;

public class Search extends Activity implements View.OnClickListener, View.OnTouchListener{
		
	EditText searchEdit;
	private ListView resultList;	
	List<HistoryItem> items;
	private HistoryAdapter adapter;
	private InputMethodManager inputMethodManager;
	private TextView cancelView;
   ImageView clearView;
	private String[] presetItems = {"考拉FM", "蜻蜓FM",
			"虾米音乐"};
	
	
	/**
	 * Builds one HistoryItem for each preset, in order; the items list is the data the adapter
	 * shows.
	 */
	private void populateList() {	
		items = new ArrayList<HistoryItem>();	
		for (int i = 0; i < presetItems.length; i++) {
			HistoryItem item = new HistoryItem();
			item.setText(presetItems[i]);			
			items.add(item);
		}
	 adapter=new HistoryAdapter(this, items);       

		this.resultList.setAdapter(adapter);
		this.resultList.setOnItemClickListener(new SearchSuggestionItemClickListener(this));
		
	}
	
	private void bindListeners() {
		this.cancelView.setOnClickListener(this);
		this.clearView.setOnTouchListener(this);
		this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	
	
		
	}
	
	private void findViews() 
	{
		this.searchEdit = (EditText)this.findViewById(R.id.edittext_serch);
		this.resultList = (ListView)this.findViewById(R.id.listview_search);
		this.cancelView = (TextView)this.findViewById(R.id.textview_search_cancel);
		this.clearView=(ImageView)this.findViewById(R.id.ivDeleteText);
	   
	}
	
	@Override
	public void onClick(View view) 
	{
		switch (view.getId()) 
		{
		case R.id.textview_search_cancel:
		{ inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			this.finish();
		   
		     break;
		}
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.search);
		this.findViews();		
		this.bindListeners();
		this.populateList();
		// Fetched after the list is set up; onClick depends on it, and clicks can only arrive
		// after onCreate returns.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInputFromInputMethod(searchEdit.getWindowToken(), 0);
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.ivDeleteText:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: // 按下
				clearView.setImageResource(R.drawable.btn_close_p);
				break;
			case MotionEvent.ACTION_UP: // 离手
				clearView.setImageResource(R.drawable.btn_close_n);				
				searchEdit.setText("");
				break;
			}
			break;
		}
		return true;
	}




}
