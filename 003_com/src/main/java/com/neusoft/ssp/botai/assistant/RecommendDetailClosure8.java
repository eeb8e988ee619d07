package com.neusoft.ssp.botai.assistant;

import android.view.View;

import com.neusoft.ssp.botai.assistant.widget.PopImgDetailWidget;
import com.neusoft.ssp.downloadfile.bean.ImageSmallBigBean;

/**
 * Click handler for one image thumbnail; opens the pop-up viewer starting at the image whose
 * position matches the clicked view's id.
 */
class RecommendDetailClosure8 implements View.OnClickListener
{
  final RecommendDetail detail;
  private final ImageSmallBigBean[] imgs;

  RecommendDetailClosure8(RecommendDetail detail, ImageSmallBigBean[] imgs)
  {
    this.detail = detail;
    this.imgs = imgs;
  }

  @Override
  public void onClick(View paramView)
  {
        // view ids are 1-based image positions
        new PopImgDetailWidget(RecommendDetail.INSTANCE, imgs, paramView.getId()-1)
                .showAtLocation(detail.lin_box, 17, 0, 0);
  }
}
