package net.lanvetix.imagemap;

/** 自动生成类：The automatically generated class to hold all resource ID. */
public final class R {
	public static final class drawable {
		public static final int ic_launcher=0x7f0200c5;
	}
	public static final class layout {
		public static final int main=0x7f030079;
	}
	public static final class string {
		public static final int app_name=0x7f070000;
	}
}
