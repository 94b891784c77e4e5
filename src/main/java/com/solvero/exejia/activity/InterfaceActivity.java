/*
 * Lets the user pick one of two preset base URLs, or edit the URL by hand, and return it to the
 * caller. Both login_finish and btn_yes put the text field's contents into a "URL" extra and
 * finish with result code 1. Tapping a radio button or its surrounding row selects that preset and
 * overwrites the field. The first preset is selected when the activity opens.
 */
package com.solvero.exejia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.solvero.exejia.R;

public class InterfaceActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout ceshi_lin,zhengshi_lin;
	private RadioButton ceshi_dio,zhengshi_dio;
	private Button btn_yes;
	private EditText interface_edit;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interface);
		// login_finish returns the field's text just as btn_yes does, so either control confirms
		// the choice.
		findViewById(R.id.login_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("URL",interface_edit.getText().toString());
				InterfaceActivity.this.setResult(1,intent);
				InterfaceActivity.this.finish();
			}
		});
		ceshi_lin=(LinearLayout)findViewById(R.id.ceshi_lin);
		ceshi_dio=(RadioButton)findViewById(R.id.ceshi_dio);
		zhengshi_lin=(LinearLayout)findViewById(R.id.zhengshi_lin); 
		zhengshi_dio=(RadioButton)findViewById(R.id.zhengshi_dio);
		interface_edit=(EditText)findViewById(R.id.interface_edit);
		btn_yes=(Button)findViewById(R.id.btn_yes);
		
		// The radio buttons and their row containers get the same listener, so tapping anywhere on
		// a row selects it.
		ceshi_dio.setOnClickListener(this);
		zhengshi_dio.setOnClickListener(this);
		ceshi_lin.setOnClickListener(this);
		zhengshi_lin.setOnClickListener(this);
		btn_yes.setOnClickListener(this);
		
		// The activity opens with the first option checked and its URL already in the field.
		ceshi_dio.setChecked(true);
		zhengshi_dio.setChecked(false);
		interface_edit.setText("http://203.0.113.10/xctest/");
	}

	@Override
	public void onClick(View v) {
		// Each radio button and its row share the same branch; every branch sets both buttons
		// explicitly, so exactly one shows as checked.
		switch (v.getId()) {
		case R.id.btn_yes:
			// Returns whatever the field holds, including manual edits made after choosing a
			// preset.
			Intent intent = new Intent();
			intent.putExtra("URL",interface_edit.getText().toString());
			InterfaceActivity.this.setResult(1,intent);
			finish();
			break;
		// Choosing a preset replaces any text the user typed.
		case R.id.ceshi_dio:
			ceshi_dio.setChecked(true);
			zhengshi_dio.setChecked(false);
			interface_edit.setText("http://203.0.113.10/xctest/");
			break;
		case R.id.ceshi_lin:
			ceshi_dio.setChecked(true);
			zhengshi_dio.setChecked(false);
			interface_edit.setText("http://203.0.113.10/xctest/");
			break;
		case R.id.zhengshi_dio:
			ceshi_dio.setChecked(false);
			zhengshi_dio.setChecked(true);
			interface_edit.setText("http://203.0.113.20/xc/");
			break;
		case R.id.zhengshi_lin:
			ceshi_dio.setChecked(false);
			zhengshi_dio.setChecked(true);
			interface_edit.setText("http://203.0.113.20/xc/");
			break;	
		default:
			break;
		}		
	}

}
