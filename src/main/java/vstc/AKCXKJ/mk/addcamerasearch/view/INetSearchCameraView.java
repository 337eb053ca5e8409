/*
 * Contract between the network camera search screen and its controller: show or stop the
 * animation, the timeout dialog and found UIDs, reporting user actions through the nested
 * callback.
 */
package vstc.AKCXKJ.mk.addcamerasearch.view;

import java.util.List;

public interface INetSearchCameraView {

	 void stopSearchAnima();// 停止搜索

	 void startSearchAnima();// 开始搜索

	 void showOutTimeSearchDialog();// 搜索超时

	 void refreshListCameraView(List<String> searchCamerasList);

	 void setINetSearchCameraViewCallBack(INetSearchCameraViewCallBack mINetSearchCameraViewCallBack);

	 void removeAddCamera(String mCurrentUid);
	 interface INetSearchCameraViewCallBack{
		void backActivity();

		void searchCameraAgain();

		void bindCamera(int position, String uid, String pwd);
	}

}
