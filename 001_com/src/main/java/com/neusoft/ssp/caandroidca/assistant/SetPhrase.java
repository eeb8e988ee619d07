/*
 * Phrase settings screen that lists six default reply phrases through PhraseAdapter and closes
 * through SetPhraseCloseListener on the return icon. Edits come back through onActivityResult with
 * request code 1 and replace the phrase at selectedIndex.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.neusoft.ssp.caandroidca.assistant.download.PhraseAdapter;
import com.neusoft.ssp.caandroidca.assistant.download.PhraseItem;
import com.neusoft.ssp.caandroidcar.assistant.R;

import java.util.ArrayList;
import java.util.List;

public class SetPhrase extends Activity {
	private ListView phraseList;
	private ImageView returnView;
	
	/**
	 * Three ready phrases followed by three placeholder entries; onActivityResult restores the
	 * same placeholder text when an edit comes back empty.
	 */
	private String[] defaultPhrases = {"您好，我正在开车，稍后回您电话。",
			"Please wait for a moment",
			"ちょっと待ってください",
			"请设置",
			"请设置",			
			"请设置"};
	List<PhraseItem> phrases;
	private PhraseAdapter phraseAdapter;
	int selectedIndex;

	
	private void populateList()
	{			
		phrases = new ArrayList<PhraseItem>();
		for (int i = 0; i < defaultPhrases.length; i++) {
			PhraseItem item = new PhraseItem();
			item.setText(defaultPhrases[i]);			
			phrases.add(item);
		}
		phraseAdapter = new PhraseAdapter(this, phrases);
		this.phraseList.setAdapter(phraseAdapter);

		this.phraseList.setOnItemClickListener(new PhraseItemClickListener(this));
	}
	
	private void bindListeners()
	{		
		this.returnView.setOnClickListener(new SetPhraseCloseListener(this));
	}
	
	private void findViews()
	{		
		this.phraseList = (ListView)this.findViewById(R.id.listview_setting_phrase);
		this.returnView =(ImageView)this.findViewById(R.id.imageview_setting_phrase_return);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
			if(data.getStringExtra("str").equals("")){
				phrases.get(selectedIndex).setText("请设置");
			}else{
				phrases.get(selectedIndex).setText(data.getStringExtra("str"));
			}
			}

			phraseAdapter.notifyDataSetChanged();			

			break;
		default:
			break;
		} 

		super.onActivityResult(requestCode, resultCode, data);
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.settingphrase);
		this.findViews();		
		this.bindListeners();
		this.populateList();
	}

}
