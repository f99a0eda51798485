package com.welsator.lantern;

/**
 * ランタンアプリの基本機能を提供するインターフェイス
 *
 */
public interface ILanternBase {
    /**
     * 初期設定を行う
     */
    public void initLantern();

    /**
     * ノーマルリストのアイテムを追加する
     */
    public void addNormalItems();

    /**
     * ギフトリストのアイテムを追加する
     */
    public void addGiftItems();

    /**
     * 各種ステータスファイル名の設定をする
     *
     * @param awardStateFileName  マーケット連携報酬ステータスファイル名
     * @param marketStateFileName マーケットステータスファイル名
     * @param repeatStateFileName リピートステータスファイル名
     */
    public void initFileName(String awardStateFileName, String marketStateFileName, String repeatStateFileName);

    /**
     * Toastの初期設定をする
     *
     * @param msgTitleRscId Toastのメッセージにつけるアプリ名のリソースＩＤ
     */
    public void initToastManager(int msgTitleRscId);

    /**
     * 点灯アニメーションを初期化する
     *
     * @param itemAnimId 点灯時のアニメーションリソースＩＤ
     * @param itemOutId  消灯時のアニメーションリソースＩＤ
     */
    public void initAnimate(int itemAnimId, int itemOutId);

    /**
     * 各種設定を初期化する
     *
     * @param itemAnimated  点灯時アニメーションするかどうか設定する
     * @param facebookAppId FaceBookのアプリＩＤ
     * @param admobId       AdmobのメパブＩＤ
     * @param marketUrl     プレゼント用のマーケットのURL
     * @param marketPubUrl  開発者用のマーケットのURL
     */
    public void initSetting(boolean itemAnimated, String facebookAppId, String admobId, String marketUrl, String marketPubUrl);

    /**
     * メニュー系のリソースをセットする
     *
     * @param titleRscId      　アプリタイトルリソースＩＤ
     * @param menuRscId　　　　　メインメニューボタンリソースＩＤ
     * @param clearRscId　　　　　クリアボタンリソースＩＤ
     * @param giftRscId　　　　　　ギフトボタンリソースＩＤ
     */
    public void initMenuRscId(int titleRscId, int menuRscId, int clearRscId, int giftRscId);

    /**
     * ＧＡの初期化をする
     * アプリプロパティのAnalyticsTrackerＩＤを渡すこと
     *
     * @param trackerRscId AnalyticsTrackerＩＤ
     */
    public void initTracker(int trackerRscId);
}
