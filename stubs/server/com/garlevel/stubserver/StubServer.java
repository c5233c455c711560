// Stand-in for the app's two back ends (news server, works/media server): see the class comment.
package com.garlevel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/** Stand-in for the news and works/media servers, data in memory from stubs/server/seed.json; a front socket collapses the app's "//x.do" paths, which the JDK server cannot route. */
public class StubServer {

	private static String address;
	private static JsonObject db;
	private static final Map<String, byte[]> FILES = new HashMap<String, byte[]>();
	private static int nextId = 10000;

	public static synchronized String start() {
		if (address != null) return address;
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			ServerSocket front = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
			address = "127.0.0.1:" + front.getLocalPort();
			Thread accept = new Thread(() -> {
				while (true) try {
					Socket c = front.accept();
					Thread t = new Thread(() -> relay(c, server.getAddress().getPort()));
					t.setDaemon(true);
					t.start();
				} catch (Exception e) {
					return;
				}
			});
			accept.setDaemon(true);
			accept.start();
			String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
			db = JsonParser.parseString(seed.replace("$HOST", address)).getAsJsonObject();
			for (JsonElement e : list("news")) fill(e.getAsJsonObject());
			server.createContext("/", StubServer::handle);
			server.start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		System.setProperty("news.server", address);
		System.setProperty("media.server", address);
		return address;
	}

	public static synchronized JsonArray list(String name) {
		return db.getAsJsonArray(name);
	}

	public static synchronized JsonObject find(String name, String key, String value) {
		for (JsonElement e : list(name)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
		}
		return null;
	}

	public static synchronized void setVersion(String version) {
		db.addProperty("version", version);
	}

	public static synchronized byte[] file(String path) {
		return FILES.get(path);
	}

	private static void relay(Socket client, int port) {
		try (Socket c = client; Socket s = new Socket("127.0.0.1", port)) {
			InputStream in = c.getInputStream();
			StringBuilder head = new StringBuilder();
			while (head.length() < 4 || !head.substring(head.length() - 4).equals("\r\n\r\n")) {
				int b = in.read();
				if (b < 0) return;
				head.append((char) b);
			}
			String h = head.toString().replaceFirst("^(\\S+ )/+", "$1/").replaceAll("(?im)^connection:.*\r\n", "");
			s.getOutputStream().write((h.substring(0, h.length() - 2) + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			Thread up = new Thread(() -> pipe(in, s));
			up.setDaemon(true);
			up.start();
			pipe(s.getInputStream(), c);
		} catch (Exception ignored) {
		}
	}

	private static void pipe(InputStream in, Socket to) {
		try {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) to.getOutputStream().write(buf, 0, n);
		} catch (Exception ignored) {
		}
	}

	private static void fill(JsonObject n) {
		JsonObject ext = n.has("newsPubExt") ? n.getAsJsonObject("newsPubExt") : new JsonObject();
		n.add("newsPubExt", ext);
		def(ext, "type", 0);
		def(ext, "infotype", 0);
		def(ext, "reviewcount", 0);
		def(ext, "faceimgpath", "http://" + address + "/img/M/news");
		def(ext, "faceimgname", n.get("id").getAsInt() + ".png");
		def(ext, "luckyid", "");
		def(n, "cid", 0);
		def(n, "shorttitle", n.get("title").getAsString());
		def(n, "digest", n.get("title").getAsString() + "。");
		def(n, "body", "<p>" + n.get("title").getAsString() + "。</p>");
		def(n, "author", "本报记者");
		def(n, "publishtime", "2024-05-02 08:00:00");
		def(n, "visits", 10);
		for (String k : new String[] { "listpic", "listaudio", "listvedio" })
			if (!n.has(k)) n.add(k, new JsonArray());
	}

	private static void def(JsonObject o, String key, Object value) {
		if (o.has(key)) return;
		if (value instanceof Number) o.addProperty(key, (Number) value);
		else o.addProperty(key, (String) value);
	}

	private static synchronized void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/JBNewsAppServer/", "/");
			Map<String, String> p = new HashMap<String, String>();
			Map<String, byte[]> parts = new HashMap<String, byte[]>();
			parse(ex.getRequestURI().getRawQuery(), p);
			byte[] body = read(ex.getRequestBody());
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("multipart/form-data")) multipart(body, ct.substring(ct.indexOf("boundary=") + 9), p, parts);
			else if (body.length > 0) parse(new String(body, StandardCharsets.UTF_8), p);
			if (!path.endsWith(".do")) {
				serveFile(ex, path);
				return;
			}
			Object r = call(path.substring(path.lastIndexOf('/') + 1), p, parts);
			if (r == null) {
				send(ex, 404, "text/plain", "no such call".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, r instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8", r.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		}
	}

	private static Object call(String name, Map<String, String> p, Map<String, byte[]> parts) throws Exception {
		JsonObject r = new JsonObject();
		r.addProperty("ret", 1);
		switch (name) {
		case "getListCategory.do": {
			r.add("listCategory", list("categories"));
			JsonObject v = new JsonObject();
			v.addProperty("version", db.get("version").getAsString());
			v.addProperty("url", "http://" + address + "/apk/app.apk");
			v.addProperty("description", db.get("description").getAsString());
			r.add("version", v);
			r.add("ad", db.get("ad"));
			return r;
		}
		case "getVersion.do":
			r.addProperty("version", db.get("version").getAsString());
			r.addProperty("url", "apk/app.apk");
			return r;
		case "getNewsList.do": {
			JsonArray all = new JsonArray();
			for (JsonElement e : list("news")) {
				JsonObject n = e.getAsJsonObject();
				if ("7".equals(p.get("newstype")) ? n.has("newstype") : !n.has("newstype") && n.get("cid").getAsString().equals(p.get("cid"))) all.add(n);
			}
			return page(r, "newslist", all, p);
		}
		case "getSubjectNewsList.do": {
			JsonArray all = new JsonArray();
			for (JsonElement id : find("news", "id", p.get("newsid")).getAsJsonArray("subids")) all.add(find("news", "id", id.getAsString()));
			return page(r, "newslist", all, p);
		}
		case "searchNews.do": {
			JsonArray all = new JsonArray();
			for (JsonElement e : list("news")) {
				JsonObject n = e.getAsJsonObject();
				if (!n.has("newstype") && n.get("title").getAsString().contains(p.get("keyvalue"))) all.add(n);
			}
			return page(r, "newslist", all, p);
		}
		case "getNewsDetail.do":
		case "getLateReadPaper.do": {
			JsonObject n = null;
			if (p.containsKey("newsid")) n = find("news", "id", p.get("newsid"));
			else for (JsonElement e : list("news")) {
				int t = e.getAsJsonObject().getAsJsonObject("newsPubExt").get("type").getAsInt();
				if (n == null && (t == 3 || t == 6)) n = e.getAsJsonObject();
			}
			if (n == null) return ret0("新闻不存在");
			n = n.deepCopy();
			n.add("listreview", select("comments", "newsid", n.get("id").getAsString()));
			n.add("listvote", select("votes", "newsid", n.get("id").getAsString()));
			JsonArray rec = new JsonArray();
			for (JsonElement e : select("news", "cid", n.get("cid").getAsString())) {
				JsonObject o = e.getAsJsonObject(), x = new JsonObject();
				if (o.has("newstype") || o.get("id").equals(n.get("id")) || rec.size() == 3) continue;
				x.add("id", o.get("id"));
				x.add("title", o.get("title"));
				x.add("type", o.getAsJsonObject("newsPubExt").get("type"));
				x.add("redirectType", o.getAsJsonObject("newsPubExt").get("infotype"));
				rec.add(x);
			}
			n.add("listrecommend", rec);
			r.add("data", n);
			return r;
		}
		case "lookHtmlFromTemplet.do": {
			JsonObject n = find("news", "id", p.get("newsid"));
			return html((n != null ? n : find("recommends", "id", p.get("newsid"))).get("title").getAsString());
		}
		case "insertComment.do": {
			JsonObject n = find("news", "id", p.get("newsid"));
			JsonObject m = find("members", "id", p.get("memberid"));
			if (n == null || m == null) return ret0("评论失败");
			JsonObject c = new JsonObject();
			c.addProperty("id", ++nextId);
			c.addProperty("newsid", n.get("id").getAsInt());
			c.addProperty("memberid", m.get("id").getAsInt());
			c.addProperty("replyid", p.get("replyid"));
			c.addProperty("content", p.get("content"));
			c.addProperty("commentperson", m.get("nickname").getAsString());
			c.addProperty("ptime", now("yyyy-MM-dd HH:mm:ss"));
			list("comments").add(c);
			JsonObject ext = n.getAsJsonObject("newsPubExt");
			ext.addProperty("reviewcount", ext.get("reviewcount").getAsInt() + 1);
			return r;
		}
		case "getCommentList.do": {
			JsonArray all = select("comments", "newsid", p.get("newsid"));
			int count = Integer.parseInt(p.get("count")), from = (Integer.parseInt(p.get("page")) - 1) * count;
			JsonArray out = new JsonArray();
			for (int i = all.size() - 1 - from; i >= 0 && out.size() < count; i--) out.add(all.get(i));
			r.add("data", out);
			return r;
		}
		case "getLiveNewsList.do": {
			JsonArray all = list("lives"), out = new JsonArray();
			int count = Integer.parseInt(p.get("count"));
			for (int i = (Integer.parseInt(p.get("page")) - 1) * count; i < all.size() && out.size() < count; i++) out.add(all.get(i));
			r.add("data", out);
			return r;
		}
		case "getLiveNewsDetail.do": {
			JsonObject l = find("lives", "id", p.get("newsid"));
			if (l == null) return ret0("直播不存在");
			r.add("data", l.get("posts"));
			return r;
		}
		case "getVote.do": {
			JsonArray all = new JsonArray();
			for (JsonElement e : list("votes")) {
				JsonObject v = e.getAsJsonObject().deepCopy();
				v.remove("items");
				all.add(v);
			}
			return page(r, "data", all, p);
		}
		case "getVoteByVoteid.do": {
			JsonObject v = find("votes", "id", p.get("voteid"));
			if (v == null) return ret0("投票不存在");
			r.add("data", v);
			boolean voted = false;
			for (JsonElement e : list("voterecords")) {
				JsonObject o = e.getAsJsonObject();
				voted |= o.get("voteid").getAsString().equals(p.get("voteid")) && (o.get("device").getAsString().equals(p.get("device")) || o.get("memberid").getAsString().equals(p.get("memberid")) && !"-1".equals(p.get("memberid")));
			}
			r.addProperty("voted", voted);
			return r;
		}
		case "vote.do": {
			String voteid = null;
			for (String id : String.valueOf(p.get("voteitemid")).split(",")) {
				for (JsonElement e : list("votes")) {
					for (JsonElement i : e.getAsJsonObject().getAsJsonArray("items")) {
						JsonObject item = i.getAsJsonObject();
						if (item.get("id").getAsString().equals(id)) {
							item.addProperty("count", item.get("count").getAsInt() + 1);
							voteid = e.getAsJsonObject().get("id").getAsString();
						}
					}
				}
			}
			if (voteid == null) return ret0("投票失败");
			JsonObject rec = new JsonObject();
			rec.addProperty("voteid", voteid);
			rec.addProperty("voteitemid", p.get("voteitemid"));
			rec.addProperty("device", p.get("device"));
			rec.addProperty("memberid", p.get("memberid"));
			list("voterecords").add(rec);
			r.addProperty("msg", "投票成功");
			return r;
		}
		case "lucky.do":
			list("lucky").add(obj(p));
			r.addProperty("msg", "恭喜您，报名成功！请保持电话" + p.get("phone") + "畅通。");
			return r;
		case "insertNexposure.do": {
			JsonObject n = obj(p);
			n.addProperty("id", ++nextId);
			n.addProperty("newstype", 7);
			n.addProperty("author", String.valueOf(p.get("name")));
			n.addProperty("publishtime", now("yyyy-MM-dd HH:mm:ss"));
			if (!n.has("title")) n.addProperty("title", "");
			fill(n);
			JsonArray news = new JsonArray();
			news.add(n);
			news.addAll(list("news"));
			db.add("news", news);
			return r;
		}
		case "getPages.do": {
			for (JsonElement e : list("papers")) {
				JsonObject o = e.getAsJsonObject();
				if (o.get("papername").getAsString().equals(p.get("papername")) && ("".equals(p.get("date")) || !p.containsKey("date") || o.get("date").getAsString().equals(p.get("date")))) {
					r.addProperty("paperName", o.get("papername").getAsString());
					r.addProperty("date", o.get("date").getAsString());
					JsonArray dates = new JsonArray();
					for (JsonElement d : list("papers")) dates.add(d.getAsJsonObject().get("date"));
					r.add("dates", dates);
					r.add("pages", o.get("pages"));
					return r;
				}
			}
			return ret0("没有该期报纸");
		}
		case "getPaperArticle.do":
			for (JsonElement e : list("papers"))
				for (JsonElement pg : e.getAsJsonObject().getAsJsonArray("pages"))
					for (JsonElement a : pg.getAsJsonObject().getAsJsonArray("articles"))
						if (a.getAsJsonObject().get("id").getAsString().equals(p.get("aid"))) {
							r.add("data", a);
							return r;
						}
			return ret0("文章不存在");
		case "findPwd.do": {
			JsonObject m = find("members", "phone", p.get("loginname"));
			if (m == null) return ret0("该手机号未注册");
			list("pwdrequests").add(obj(p));
			r.addProperty("msg", "密码已发送到手机" + m.get("phone").getAsString());
			return r;
		}
		case "login.do": {
			JsonObject m = find("members", "phone", p.get("loginname"));
			if (m == null || !m.get("password").getAsString().equals(p.get("password"))) return ret0("用户名或密码错误");
			r.addProperty("msg", "登录成功");
			r.add("data", member(m));
			return r;
		}
		case "updateMember.do": {
			JsonObject m = find("members", "id", p.get("memberid"));
			if (m == null) return ret0("用户不存在");
			m.addProperty("nickname", p.get("nickname"));
			r.addProperty("msg", "修改成功");
			r.add("data", member(m));
			return r;
		}
		case "getRecommendList.do":
			r.add("data", list("recommends"));
			return r;
		case "getNewsTransfer.do":
			return works(r, "edit", p);
		case "getTask.do":
			return works(r, "task", p);
		case "getNewsPublish.do":
			return works(r, "pub", p);
		case "addTask.do": {
			JsonObject w = work("id", p.get("newsid"), "edit");
			if (w == null) return act(0, "稿件不存在");
			w.addProperty("state", "task");
			w.addProperty("taskid", ++nextId);
			w.addProperty("tasktime", p.get("tasktime"));
			w.addProperty("categoryid", p.get("categoryid"));
			return act(1, "定时成功");
		}
		case "pushNews.do":
		case "taskPushNews.do": {
			JsonObject w = name.equals("pushNews.do") ? work("id", p.get("newsid"), "edit") : work("taskid", p.get("taskId"), "task");
			if (w == null) return act(0, "稿件不存在");
			w.addProperty("state", "pub");
			w.addProperty("publishTime", now("yyyy-MM-dd HH:mm"));
			w.addProperty("categoryid", p.get("categoryid"));
			w.remove("taskid");
			return act(1, "发布成功");
		}
		case "push.do": {
			if (work("id", p.get("newsid"), "pub") == null) return act(0, "稿件不存在");
			list("pushes").add(obj(p));
			return act(1, "推送成功");
		}
		case "deleteNewsTransfer.do": {
			JsonObject w = work("id", p.get("newsid"), "edit");
			if (w == null) return act(0, "稿件不存在");
			list("works").remove(w);
			return act(1, "删除成功");
		}
		case "recall.do":
		case "deleteTask.do": {
			JsonObject w = name.equals("recall.do") ? work("id", p.get("newsid"), "pub") : work("taskid", p.get("id"), "task");
			if (w == null) return act(0, "稿件不存在");
			w.addProperty("state", "edit");
			w.remove("taskid");
			return act(1, name.equals("recall.do") ? "撤回成功" : "已取消定时");
		}
		case "reviewOrEditor.do": {
			JsonObject w = work("id", p.get("newsid"), null);
			if (w == null) return act(0, "稿件不存在");
			r.add("data", draft(w));
			r.add("tcList", new JsonArray());
			JsonObject extra = new JsonObject();
			extra.addProperty("newsType", w.get("newsType").getAsInt());
			r.add("app_extra", extra);
			r.add("app_newstype_showstyle", db.get("newstypes"));
			return r;
		}
		case "getNewsSourceByID.do": {
			JsonObject w = work("id", p.get("newsid"), null);
			if (w == null) return act(0, "稿件不存在");
			r.add("data", draft(w));
			r.add("typeClassList", new JsonArray());
			r.add("tcList", new JsonArray());
			return r;
		}
		case "upload.do": {
			String fname = p.get("file");
			byte[] bytes = parts.get("file");
			if (bytes == null) return act(0, "没有文件");
			String dir = (p.containsKey("path") ? p.get("path") : "/geren/") + now("yyyyMMdd") + "/";
			String base = fname.contains(".") ? fname.substring(0, fname.lastIndexOf('.')) : fname;
			String ext = fname.substring(fname.lastIndexOf('.') + 1);
			int type = ext.matches("mp4|avi|3gp|mov") ? 2 : ext.matches("mp3|wav") ? 1 : 0;
			FILES.put("/qmt_f" + dir + fname, bytes);
			if (type == 0) {
				FILES.put("/qmt_f" + dir + "S_" + fname, bytes);
				FILES.put("/qmt_f" + dir + "L_" + fname, bytes);
			}
			JsonObject f = new JsonObject();
			f.addProperty("id", ++nextId);
			f.addProperty("name", fname);
			f.addProperty("path", dir);
			f.addProperty("rename", fname);
			f.addProperty("repath", dir);
			f.addProperty("size", bytes.length);
			f.addProperty("thumbnailPath", type == 2 ? base + ".jpg" : "S_" + fname);
			f.addProperty("url", "http://" + address + "/qmt_f" + dir + fname);
			f.addProperty("width", 16);
			f.addProperty("height", 16);
			f.addProperty("remark", "");
			list("uploads").add(f);
			JsonArray files = new JsonArray();
			files.add(f);
			r.addProperty("msg", "ok");
			r.addProperty("filetype", type);
			r.add("files", files);
			return r;
		}
		default:
			return null;
		}
	}

	private static JsonObject ret0(String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("ret", 0);
		r.addProperty("msg", msg);
		return r;
	}

	private static JsonObject act(int code, String msg) {
		JsonObject r = ret0(msg);
		r.addProperty("ret", code);
		r.addProperty("code", code);
		return r;
	}

	private static JsonObject page(JsonObject r, String key, JsonArray all, Map<String, String> p) {
		String start = p.containsKey("startid") ? p.get("startid") : "-1";
		int count = p.containsKey("count") ? Integer.parseInt(p.get("count")) : 10;
		boolean on = "-1".equals(start);
		JsonArray out = new JsonArray();
		for (JsonElement e : all) {
			if (on && out.size() < count) out.add(e);
			on |= e.getAsJsonObject().get("id").getAsString().equals(start);
		}
		r.add(key, out);
		return r;
	}

	private static JsonArray select(String name, String key, String value) {
		JsonArray out = new JsonArray();
		for (JsonElement e : list(name))
			if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) out.add(e);
		return out;
	}

	private static JsonObject member(JsonObject m) {
		JsonObject o = m.deepCopy();
		o.remove("password");
		return o;
	}

	private static JsonObject work(String key, String value, String state) {
		for (JsonElement e : select("works", key, value))
			if (state == null || state.equals(e.getAsJsonObject().get("state").getAsString())) return e.getAsJsonObject();
		return null;
	}

	private static JsonObject works(JsonObject r, String state, Map<String, String> p) {
		JsonArray all = new JsonArray();
		for (JsonElement e : select("works", "usercode", p.get("id"))) {
			JsonObject w = e.getAsJsonObject();
			if (!state.equals(w.get("state").getAsString())) continue;
			JsonObject row = new JsonObject();
			row.add("id", state.equals("task") ? w.get("taskid") : w.get("id"));
			for (String k : new String[] { "newsid", "title", "img", "author", "createTime", "publishTime", "tasktime" }) row.add(k, w.get(k));
			all.add(row);
		}
		p.put("startid", "0".equals(p.get("page")) ? "-1" : p.get("page"));
		p.put("count", p.containsKey("size") ? p.get("size") : "20");
		page(r, "data", all, p);
		r.addProperty("code", 1);
		r.addProperty("msg", "ok");
		return r;
	}

	private static JsonObject draft(JsonObject w) {
		JsonObject d = new JsonObject();
		for (String k : new String[] { "id", "title", "author", "editor", "bodyhtml", "newsType" }) d.add(k, w.get(k));
		d.add("listNewsFile", w.get("files"));
		return d;
	}

	private static JsonObject obj(Map<String, String> p) {
		JsonObject o = new JsonObject();
		for (Map.Entry<String, String> e : p.entrySet()) o.addProperty(e.getKey(), e.getValue());
		return o;
	}

	private static String now(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	private static String html(String title) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
	}

	private static void serveFile(HttpExchange ex, String path) throws Exception {
		String ext = path.substring(path.lastIndexOf('.') + 1);
		byte[] b = FILES.get(path);
		if (ext.matches("html?")) {
			send(ex, 200, "text/html; charset=utf-8", html(path).getBytes(StandardCharsets.UTF_8));
		} else if (ext.matches("mp3|wav")) {
			send(ex, 200, "audio/mpeg", b != null ? b : new byte[] { 'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0, (byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64 });
		} else if (ext.matches("mp4|avi|3gp|mov")) {
			send(ex, 200, "video/mp4", b != null ? b : new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm' });
		} else if (ext.equals("apk")) {
			send(ex, 200, "application/vnd.android.package-archive", new byte[] { 'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
		} else if (b != null) {
			send(ex, 200, "application/octet-stream", b);
		} else {
			BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
			for (int i = 0; i < 256; i++) img.setRGB(i % 16, i / 16, rgb);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			send(ex, 200, "image/png", out.toByteArray());
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		return out.toByteArray();
	}

	private static void parse(String s, Map<String, String> p) {
		if (s == null) return;
		for (String kv : s.split("&")) {
			if (kv.isEmpty()) continue;
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
			try {
				v = URLDecoder.decode(v, "UTF-8");
			} catch (Exception ignored) {
			}
			p.put(k, v);
		}
	}

	private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> parts) {
		String s = new String(body, StandardCharsets.ISO_8859_1);
		String sep = "--" + boundary.replace("\"", "");
		for (int at = s.indexOf(sep); at >= 0;) {
			int next = s.indexOf("\r\n" + sep, at + sep.length());
			if (next < 0) break;
			String part = s.substring(at + sep.length() + 2, next);
			int h = part.indexOf("\r\n\r\n");
			if (h > 0) {
				String head = part.substring(0, h), name = attr(head, "name"), file = attr(head, "filename");
				String content = part.substring(h + 4);
				if (file != null) {
					parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
					p.put(name, new String(file.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				} else {
					p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
			at = next + 2;
		}
	}

	private static String attr(String head, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}
}
