/*
 * Avatar widget over an inflated layout that holds a circular image, a square image and a name
 * label. updateHead hides all three, then either loads the URL into the chosen image view or shows
 * that view's placeholder shape with the label on top. The label reads a fixed cancelled text for
 * a cancelled user; otherwise it shows a word picked from the name by setNoHeadImgName.
 */
package com.elnedex.superclass.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.InvalidValueChecker;
import com.brinotia.base.view.widget.CircleImageView;
import com.elnedex.superclass.R;
import com.elnedex.superclass.util.image2.ImageLoader2;

import java.util.List;

import me.grantland.widget.AutofitTextView;

/**
 * 用户头像控件
 */
public class UserHeadView extends RelativeLayout {

    private CircleImageView headCircle;
    private ImageView headSquare;
    private AutofitTextView nameView;

    private Context context;

    public UserHeadView(Context context) {
        super(context);
        initView(context);
    }

    public UserHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        // Attaching to this layout makes the returned view this one, so the lookups search the
        // inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_user_head, this, true);
        headCircle = view.findViewById(R.id.civ_user_head);
        headSquare = view.findViewById(R.id.image_view_user_head);
        nameView = view.findViewById(R.id.tv_noheadimg_name);
    }

    /**
     * @Description 设置头像,默认圆形显示
     */
    public void setUserHead(String userName, String imageUrl) {
        setUserHead(userName, imageUrl, true);
    }

    public void setUserHead(String userName, String imageUrl, boolean circle) {
        // This overload treats the user as not cancelled.
        updateHead(userName, imageUrl, circle, false);
    }

    /**
     * @param userName      用户名
     * @param imageUrl      图片路径
     * @param circle        是否圆形
     * @param userCancelled 用户是否已注销
     */
    public void updateHead(String userName, String imageUrl, boolean circle, boolean userCancelled) {
        // Hiding everything first keeps a view from an earlier call, for example the circle, from
        // staying visible after a switch to square.
        headSquare.setVisibility(GONE);
        headCircle.setVisibility(GONE);
        nameView.setVisibility(GONE);
        // A cancelled user gets the placeholder even when a URL is given.
        if (!TextUtils.isEmpty(imageUrl) && !userCancelled) {
            nameView.setVisibility(GONE);
            // Clearing the background to 0 removes any placeholder shape left by an earlier
            // placeholder call.
            headCircle.setBackgroundColor(0);
            headSquare.setBackgroundColor(0);
            // Visibility is set only after the load call, so if loading throws, the catch leaves
            // the image view hidden.
            try {
                if (circle) {
                    ImageLoader2.loadImage(getContext(), imageUrl, headCircle, true, true, 8);
                    headCircle.setVisibility(VISIBLE);
                } else {
                    ImageLoader2.loadImage(getContext(), imageUrl, headSquare, true, true, 8);
                    headSquare.setVisibility(VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            headCircle.setBackgroundResource(R.drawable.shape_empty_head_circle);
            // Image resource 0 clears any picture from an earlier load, so only the shape shows.
            headCircle.setImageResource(0);
            headSquare.setBackgroundResource(R.drawable.shape_empty_head_rectangle);
            headSquare.setImageResource(0);
            if (circle) {
                headCircle.setVisibility(VISIBLE);
            } else {
                headSquare.setVisibility(VISIBLE);
            }
            if (userCancelled) { //已注销
                nameView.setText("已注销");
            } else {
                setNoHeadImgName(userName);
            }
            nameView.setVisibility(VISIBLE);
            // This moves the label to the end of the child order, so it draws over the shape.
            nameView.bringToFront();
        }
    }

    /**
     * The label is empty for a null or empty name, and a one-character name is used as is. Zero or
     * one split word yields the whole name; otherwise a word is picked by the loop below.
     */
    private void setNoHeadImgName(String userName) {
        String name = "";
        try {
            if (!TextUtils.isEmpty(userName)) {
                if (userName.length() != 1) {
                    List<String> nameList = InvalidValueChecker.splitWords(userName);
                    if (!CollectionUtils.isEmpty(nameList) && nameList.size() > 1) {
                        for (int i = 0; i < nameList.size(); i++) {
                            String part = nameList.get(i);
                            // Example: for words A, B and C where only A starts with a char that
                            // isInvalidChar accepts, B is chosen; if all three do, the last-index
                            // test picks C. An empty word makes charAt throw, and the catch leaves
                            // the label empty.
                            if (!InvalidValueChecker.isInvalidChar(part.charAt(0)) || i >= nameList.size() - 1) {
                                name = part;
                                break;
                            }
                        }
                    } else {
                        name = userName;
                    }
                } else {
                    name = userName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        nameView.setText(name);
    }

}
