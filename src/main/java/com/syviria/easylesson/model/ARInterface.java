package com.syviria.easylesson.model;

/**
 * Callbacks an action uses to change what is shown. Audio reaches this through its Context, so
 * audio actions do nothing unless that Context implements this interface.
 */
public interface ARInterface
{
	/**
	 * 添加视图
	 * @param button
	 */
	public void addView(Button3D button);
	
	/**
	 * 获取3维模型
	 * @return 模型对象
	 */
	public Model3D getModel3D();
	
	/**
	 * 隐藏图片
	 * @param image 图片对象
	 */
	public void hideImage(Image2D image);
	
	/**
	 * 隐藏模型
	 * @param model 模型对象
	 */
	public void hideModel(Model3D model);
	
	/**
	 * 隐藏视频
	 * @param video 视频对象
	 */
	public void hideVideo(Video2D video);	
	
	/**
	 * 隐藏网页
	 * @param website 网页对象
	 */
	public void hideWebsite(Website website);
	
	/**
	 * 模型是否可见
	 * @return 是否模型
	 */
	public boolean isShowModel();
	
	/**
	 * 暂停音频
	 */
	public void pauseAudio();
	
	/**
	 * 播放音频
	 * @param audio 音频对象
	 */
	public void playAudio(Audio audio);
	
	/**
	 * 重新开始音频
	 */
	public void restartAudio();
	
	/**
	 * 显示图片
	 * @param image 图片对象
	 */
	public void showImage(Image2D image);
	
	/**
	 * 显示模型
	 * @param model 模型对象
	 */
	public void showModel(Model3D model);
	
	/**
	 * 显示视频
	 * @param video 视频对象
	 */
	public void showVideo(Video2D video);
	
	/**
	 * 显示网页
	 * @param website 网页对象
	 */
	public void showWebsite(Website website);	
	
	/**
	 * 停止音频
	 * @param force 强制停止
	 */
	public void stopAudio(boolean force);
}
