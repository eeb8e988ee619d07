package com.neusoft.ssp.botai.assistant;

import android.view.View;

/**
 * Click handler that does nothing; clicks on the view it is attached to are consumed without
 * effect.
 */
class RecommendDetailClosure9 implements View.OnClickListener
{
  final RecommendDetail detail;

  RecommendDetailClosure9(RecommendDetail detail)
  {
    this.detail = detail;
  }

  @Override
  public void onClick(View paramView)
  {
  }
}
