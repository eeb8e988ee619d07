/*
 * Runnable that binds the static adapter of AddMirrorAppActivity to its static grid view. Being a
 * Runnable, it can be posted to the UI thread, where Android expects view changes to happen.
 */
package com.neusoft.ssp.caandroidca.assistant;

/**
 * 设置应用列表显示的任务，使用异步方式执行
 */
class AddMirrorAppSetAdapterTask implements Runnable {
    final AddMirrorAppActivity activity;// 添加镜像应用窗体引用

    /**
     * 创建一个实例
     * @param activity 添加镜像应用窗体引用
     */
    AddMirrorAppSetAdapterTask(AddMirrorAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 将GridAdapter绑到GridView
        AddMirrorAppActivity.gridView
                .setAdapter(AddMirrorAppActivity.adapter);
    }
}
