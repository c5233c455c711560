package com.garlevel.zslj.Fragment.wailian;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.garlevel.domain.Category;
import com.garlevel.hljrb.jb.R;
import com.garlevel.tools.PublicValue;

public class WailianItemFragment extends Fragment
{
	int cid = 0;
	int sType;
	int index = 0;
	String cname = null;

	public void setCategory(int cid , int sType , int index , String cname)
	{
		this.cid = cid;
		this.sType = sType;
		this.index = index;
		this.cname = cname;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			cid = savedInstanceState.getInt("cid");
			sType = savedInstanceState.getInt("sType");
			index = savedInstanceState.getInt("index");
			cname = savedInstanceState.getString("cname");
		}
		WebView webView = (WebView) inflater.inflate(R.layout.fragment_wailian , container , false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		String url = null;
		for (Category c : PublicValue.CATEGORYS)
		{
			if (c.getId() == cid)
				url = c.getUrl();
		}
		if (TextUtils.isEmpty(url))
			Toast.makeText(getActivity() , "暂无链接" , Toast.LENGTH_SHORT).show();
		else
			webView.loadUrl(url);
		return webView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt("cid" , cid);
		outState.putInt("sType" , sType);
		outState.putInt("index" , index);
		outState.putString("cname" , cname);
	}
}
