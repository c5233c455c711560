package com.garlevel.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.domain.Comment;
import com.garlevel.domain.NewsPub;
import com.garlevel.stubserver.StubServer;
import com.garlevel.zslj.service.BaolcommitService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServersTest {
	static {
		StubServer.start();
	}

	@Test
	public void newsListPagesByStartIdAndDetailParseIntoNewsPub() throws Exception {
		NewsServer server = new NewsServer();
		assertEquals("[201, 202, 203, 204]", ids(server.getNewsList(5, 10, -1, 0, "dev", "1.0")).toString());
		assertEquals("[203, 204]", ids(server.getNewsList(5, 10, 202, 0, "dev", "1.0")).toString());
		JSONObject json = new JSONObject(server.getNewsDetail(102, 0, "dev", "1.0"));
		NewsPub news = new Gson().fromJson(json.getString("data"), NewsPub.class);
		assertEquals("图集：冰城五月花正红", news.getTitle());
		assertEquals(1, news.getNewsPubExt().getType());
		assertEquals(3, news.getListpic().size());
	}

	@Test
	public void commentVoteAndTipOffAreKept() throws Exception {
		String text = "评论" + System.nanoTime();
		assertTrue(new NewsCommentServer().postComment(text, 203, 251, "dev", null));
		List<Comment> comments = new NewsCommentServer().getCommentList(203, 1, 10);
		assertEquals(text, comments.get(0).getContent());

		VoteServer votes = new VoteServer();
		int before = voteCount(votes, 13);
		assertEquals(1, new JSONObject(votes.postItem("13", "dev", 251)).getInt("ret"));
		assertEquals(before + 1, voteCount(votes, 13));

		assertTrue(new BaolcommitService().postsave("报料" + text, "内容", "张三", "13700137000", "道里区", ""));
		boolean listed = false;
		for (NewsPub n : new BaoldataServer().getBaoLis(-1, 10, 0, "dev", "1.0")) listed |= n.getTitle().equals("报料" + text);
		assertTrue(listed);
	}

	@Test
	public void passwordFoundForKnownPhoneOnly() throws Exception {
		UserServer server = new UserServer();
		assertEquals(1, new JSONObject(server.findPwd("13800138000", "user@example.com")).getInt("ret"));
		assertEquals(0, new JSONObject(server.findPwd("13000000000", "")).getInt("ret"));
	}

	private static List<Integer> ids(List<NewsPub> list) {
		List<Integer> ids = new ArrayList<Integer>();
		for (NewsPub n : list) ids.add(n.getId());
		return ids;
	}

	private static int voteCount(VoteServer votes, int itemId) throws Exception {
		JSONArray items = new JSONObject(votes.detail(1, 251, "dev")).getJSONObject("data").getJSONArray("items");
		for (int i = 0; i < items.length(); i++)
			if (items.getJSONObject(i).getInt("id") == itemId) return items.getJSONObject(i).getInt("count");
		return -1;
	}
}
