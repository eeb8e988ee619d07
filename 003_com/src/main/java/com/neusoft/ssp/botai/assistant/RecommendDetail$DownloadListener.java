package com.neusoft.ssp.botai.assistant;

import com.neusoft.ssp.botai.assistant.event.listener.DownloadStatusListener;

/**
 * Forwards download status changes to the detail screen so it can refresh its download state.
 */
class RecommendDetail$DownloadListener implements DownloadStatusListener
{
  final RecommendDetail detail;

  RecommendDetail$DownloadListener(RecommendDetail detail)
  {
    this.detail = detail;
  }
  
  @Override
  public void onDownloadStatusChanged()
  {
    detail.setDownloadAppStatus();
  }
}
