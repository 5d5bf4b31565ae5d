/*
 * Renders one forum notice as a single line of text with tappable parts. refreshView reads the
 * bean, turns nulls into empty strings, assembles the sentence in an order chosen by from_idtype,
 * and appends an optional move target and reason. getClickableSpan then makes the user name open
 * the user's center and the subject open an article, a comment record or a forum detail page,
 * tinting both. The type, app_code, pid and tid fields are written by refreshView and read later
 * by the subject click handler, so a tap uses the latest refresh.
 */
package com.landario.zhuyitong.luntan.holder;

import android.widget.FrameLayout;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.NomorlData;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.kdf.WZBCommentRecordActivity;
import com.landario.zhuyitong.luntan.bean.LunTanRemainBean;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zixun.TabEDetailActivity;

public class LunTanRemainHolder extends BaseHolder<LunTanRemainBean> {
	
	private TextView tv_content;
	private RelativeLayout rl;
	private String type;
	private int app_code;
	private String pid;
	private String u_name;
	private String tid;

	@Override
	public View initView(FrameLayout frameLayout) {
		View view = UIUtils.inflate(R.layout.layout_luntan_remain_item);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		rl = (RelativeLayout) view.findViewById(R.id.rl);
		return view;
	}

	@Override
	public void refreshView() {
		LunTanRemainBean data = this.getData();
		type = data.getTh_type();
		app_code = data.getApp_code();
		String forum_move = data.getForum_move();
		String blockquote = data.getBlockquote();
		String isNew = data.getNewX() == null ? "" : data.getNewX();
		String from_idtype = data.getFrom_idtype() == null ? "" : data.getFrom_idtype();
		boolean noUName = UIUtils.isEmpty(data.getU_name());
		// Falls back to the author when u_name is empty; this name is shown, handed to the click
		// handler and searched for in the sentence.
		u_name = noUName ? data.getAuthor() : data.getU_name();
		String comment = data.getComment() == null ? "" : data.getComment();
		String subject = data.getSubject() == null ? "" : data.getSubject();
		String chakan = data.getChakan() == null ? "" : data.getChakan();
		String bei = data.getBei() == null ? "" : data.getBei();
		String jiewei = data.getJiewei() == null ? "" : data.getJiewei();
		tid = data.getTid() == null ? "" : data.getTid();
		pid = data.getPid() == null ? "" : data.getPid();
		String fid = data.getFid() == null ? "" : data.getFid();
		String uid = data.getAuthorid() == null ? "" : data.getAuthorid();
		String lou_id = data.getLou_id() == null ? "" : data.getLou_id();
		String video_id = data.getVideo_id();//视频id
		
		String content;
		// For post or quote, u_name "Li", comment "replied", subject "Tips" and chakan "view" give
		// " Li replied Tips view"; the leading space appears in every branch but the last.
		if ("post".equals(from_idtype) || "quote".equals(from_idtype)) {
			content = " " + u_name + " " + comment + " " + subject + " " + chakan;
			
		} else if ("asker".equals(from_idtype)) {
			content = " " + u_name + " " + comment + " " + subject + " " + jiewei;
			
		} else if ("gift".equals(from_idtype)) {
			// Gift and following notices join name and comment with no space and leave the subject
			// out of the text.
			content = " " + u_name + comment;
			
		} else if ("following".equals(from_idtype)) {
			content = " " + u_name + comment;
			
		} else if ("pcomment_new".equals(from_idtype)) {
			content = " " + u_name + " " + comment + " " + subject + " " + jiewei;
			
		} else {
			// Other types put the comment first and the name later; the forum name is added only
			// when jiewei mentions a move (移动) and forum_move is set.
			content = comment + " " + subject + " " + bei + " " + u_name + " " + jiewei;
			if (jiewei.contains("移动") && !UIUtils.isEmpty(forum_move)) {
				content += "到" + forum_move;
			}
		}
		
		// A non-empty blockquote is appended as the reason after a full-width comma.
		if (!UIUtils.isEmpty(blockquote)) {
			content += "，理由：" + blockquote;
		}
		
		tv_content.setText(getClickableSpan(lou_id, fid, content, u_name, subject, uid, tid, isNew, comment, video_id));
		// LinkMovementMethod is needed for the ClickableSpans to receive taps.
		tv_content.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	private SpannableString getClickableSpan(final String lou_id, final String fid, String content, final String u_name, final String subject, final String uid, final String tid, String isNew, String comment, final String video_id) {
		
		View.OnClickListener userListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 跳转到个人中心界面
				MyZYT.onToCenter(uid);
				
			}
		};
		View.OnClickListener subjectListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// portal notices open the article page with tid as the article id, flagged as
				// video when fid equals NomorlData.VEDIO_ID; otherwise app_code 1 opens the
				// comment record page with from set to 1, and any other code opens the forum
				// detail.
				if (!type.equals("portal")) {
					
					if (app_code == 1) {
						Intent intent = new Intent(UIUtils.getActivity(),WZBCommentRecordActivity.class);
						intent.putExtra("pid", pid);
						intent.putExtra("tid", tid);
						intent.putExtra("from", 1);
						intent.putExtra("author", u_name);
						activity.startActivity(intent);
					} else {
						MyZYT.goAllLunTanDetail(fid, tid, video_id, lou_id);
					}
					
				} else {
					// 跳转到资讯界面
					Intent intent = new Intent(activity,TabEDetailActivity.class);
					intent.putExtra("aid", tid);
					intent.putExtra("isVedio", fid.equals(NomorlData.VEDIO_ID)?true:false );
					activity.startActivity(intent);
				}
			}
		};
		// 设置字体高亮不同的颜色
		SpannableString spanableInfo = new SpannableString(content);
		
		// Spans go on the first occurrence of each string, so if the name also appears earlier in
		// the text the link lands there; an empty string matches at 0 and gives an empty span.
		int start_l = content.indexOf(u_name);
		int end_l = content.indexOf(u_name) + u_name.length();

		int start_m = content.indexOf(subject);
		int end_m = content.indexOf(subject) + subject.length();

		int start_c = content.indexOf(comment);
		int end_c = content.indexOf(comment) + comment.length();
		
		spanableInfo.setSpan(new Clickable(userListener), start_l, end_l, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// the subject is not part of every message type
		if (start_m >= 0) {
			spanableInfo.setSpan(new Clickable(subjectListener), start_m, end_m, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// A notice flagged new (isNew "1") has its comment text drawn in opaque black.
		if (isNew.equals("1")) {
			spanableInfo.setSpan(new ForegroundColorSpan(0xff000000), start_c, end_c, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// 33 is the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the name and, when found, the
		// subject are also tinted text_color_8.
		spanableInfo.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_color_8)), start_l, end_l, 33);
		if (start_m >= 0) {
			spanableInfo.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_color_8)), start_m, end_m, 33);
		}
		
		return spanableInfo;
	}

	/**
	 * Adapts a View.OnClickListener to ClickableSpan by forwarding the span's abstract
	 * onClick(View) to the wrapped listener.
	 */
	class Clickable extends ClickableSpan implements View.OnClickListener {
		
		private final View.OnClickListener mListener;
		
		public Clickable(View.OnClickListener l) {
			mListener = l;
		}
		
		public void onClick(View v) {
			mListener.onClick(v);
		}
	}

}
