/*
 * Shows one newspaper page image in a fragment. setData supplies the page before the view is
 * built. On recreation, the page is saved as Gson JSON along with the paper name and restored in
 * onCreateView, which then loads the image through the ImageLoader singleton.
 */
package com.garlevel.szb;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garlevel.hljrb.jb.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DZBPicFragment extends Fragment {
	PaperPage page;
	String paperName;

	public void setData(PaperPage page, String paperName) {
		this.page = page;
		this.paperName = paperName;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			page = new Gson().fromJson(savedInstanceState.getString("page"), PaperPage.class);
			paperName = savedInstanceState.getString("paperName");
		}
		View v = inflater.inflate(R.layout.fragment_dzb_pic, container, false);
		// Without setData or saved state, the page is null and the image view stays empty.
		if (page != null) {
			ImageLoader.getInstance().displayImage(page.getImgpath(),
					(ImageView) v.findViewById(R.id.dzb_page_image));
		}
		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("page", new Gson().toJson(page));
		outState.putString("paperName", paperName);
	}
}
