package com.iflytek.elpwan.framework;

/**
 * 配置常量信息
 * 
 */
public final class R {

	/**
	 * 绘制资源
	 */
	public static final class drawable {
		public static final int alert_dialog_custom_btn_selector = 0x7f020000;
	}

	/**
	 * 布局文件
	 */
	public static final class layout {
		public static final int alert_dialog_custom = 0x7f030001;
	}

	/**
	 * 控件ID定义
	 */
	public static final class id {
		public static final int dialog = 0x7f080009;
		public static final int title = 0x7f08000a;
		public static final int line = 0x7f08000b;
		public static final int content = 0x7f08000c;
		public static final int message = 0x7f08000d;
		public static final int negative = 0x7f08000e;
		public static final int btn_line = 0x7f08000f;
		public static final int positive = 0x7f080010;
	}

	/**
	 * 字符串定义
	 */
	public static final class string {
		/**
		 * 应用名称
		 */
		public static final int app_name = 0x7f060000;

		/**
		 * 应用宽度
		 */
		public static final int app_width = 0x7f060001;

		/**
		 * 应用高度
		 */
		public static final int app_height = 0x7f060002;

		/**
		 * 暂无场景
		 */
		public static final int scene_null = 0x7f060003;

		/**
		 * 查看按钮
		 */
		public static final int btn_view = 0x7f060004;

		/**
		 * 排序按钮
		 */
		public static final int btn_sort = 0x7f060005;

		/**
		 * 刷新按钮
		 */
		public static final int btn_refresh_view = 0x7f060006;

		/**
		 * 搜索按钮
		 */
		public static final int btn_search_view = 0x7f060007;

		/**
		 * kudou 场景名称
		 */
		public static final int kudou_scene_name = 0x7f060008;

		/**
		 * 朗读助手场景名称
		 */
		public static final int readassistance_scene_name = 0x7f060009;

	}

}
