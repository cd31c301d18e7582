/*
 * Single access point for the app's greenDAO tables: mark names, voice-chat list, music, image
 * info, video status, login accounts, gifts, and audio-chat conversations, messages and users.
 * Each DAO comes from DatabaseManager's DaoSession. Some getters fetch it again on every call and
 * store it in a field, and the audio getters fetch it once. The null-checked methods use these
 * fields, so they reuse whatever DAO a getter last stored. Mark-name and audio queries are limited
 * to MsApplication.customerId, the current user. Changes to an audio conversation are also posted
 * on RxBus so other components can react to them.
 */
package com.torrano.nanyou.greendao;

import android.text.TextUtils;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.AudioGiftBean;
import com.torrano.nanyou.module.bean.GiftBean;
import com.torrano.nanyou.module.bean.IMUserBean;
import com.torrano.nanyou.module.bean.VideoStatus;
import com.torrano.nanyou.module.db.AudioCovDB;
import com.torrano.nanyou.module.db.AudioMsgDB;
import com.torrano.nanyou.module.db.AudioUserDB;
import com.torrano.nanyou.module.db.IMImageInfoBean;
import com.torrano.nanyou.module.db.MarkName;
import com.torrano.nanyou.module.db.MusicBean;
import com.torrano.nanyou.module.db.UserBean;
import com.torrano.nanyou.module.db.VoiceChatListBean;
import com.torrano.nanyou.module.event.DelAudioConvEvent;
import com.torrano.nanyou.util.rx.RxBus;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class GreenDaoManager {

    private MusicBeanDao musicBeanDao;
    private UserBeanDao userBeanDao;
    private IMUserBeanDao imUserBeanDao;
    private VoiceChatListBeanDao voiceChatListBeanDao;
    private MarkNameDao markNameDao;
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static GreenDaoManager instance;

    private AudioMsgDBDao audioMsgDBDao;
    private AudioCovDBDao audioCovDBDao;
    private AudioUserDBDao audioUserDBDao;

    private VideoStatusDao videoStatusDao;

    public static GreenDaoManager getInstance() {
        if (instance == null) {
            instance = new GreenDaoManager();
        }
        return instance;
    }

    /**
     * Overwrites imUserBeanDao on every call. The other getters that assign a field work the same
     * way, and methods that check the field for null then reuse the stored DAO.
     */
    public IMUserBeanDao getIMUserBeanDao(){
        imUserBeanDao = DatabaseManager.getInstance().getDaoSession().getIMUserBeanDao();
        return imUserBeanDao;
    }

    public MusicBeanDao getMusicBeanDao() {
        musicBeanDao = DatabaseManager.getInstance().getDaoSession().getMusicBeanDao();
        return musicBeanDao;
    }

    public GiftBeanDao getGiftBeanDao() {
        return DatabaseManager.getInstance().getDaoSession().getGiftBeanDao();
    }

    public AudioGiftBeanDao getAudioGiftBeanDao() {
        return DatabaseManager.getInstance().getDaoSession().getAudioGiftBeanDao();
    }

    public UserBeanDao getUserBeanDao() {
        userBeanDao = DatabaseManager.getInstance().getDaoSession().getUserBeanDao();
        return userBeanDao;
    }

    public VideoStatusDao getVideoStatusDao() {
        videoStatusDao = DatabaseManager.getInstance().getDaoSession().getVideoStatusDao();
        return videoStatusDao;
    }

    public IMImageInfoBeanDao getIMImageInfoBeanDao() {
        return DatabaseManager.getInstance().getDaoSession().getIMImageInfoBeanDao();
    }

    public MarkNameDao getMarkNameDao() {
        markNameDao = DatabaseManager.getInstance().getDaoSession().getMarkNameDao();
        return markNameDao;
    }

    /**
     * 查询备注
     */
    public MarkName findMarkName(String markCustomerId) {
        // Matches only rows owned by the current user for the given marked user. limit(1) keeps
        // the first row, and null is returned when no row matches.
        if(markNameDao==null) getMarkNameDao();
        QueryBuilder<MarkName> meQueryBuilder = markNameDao.queryBuilder();
        List<MarkName> markNames = meQueryBuilder.where(
            meQueryBuilder.and(MarkNameDao.Properties.customerId.eq(MsApplication.customerId), MarkNameDao.Properties.markCustomerId.eq(markCustomerId))).limit(1).list();
        if (markNames != null && markNames.size() > 0) return markNames.get(0);
        return null;
    }
    //音聊
    public VoiceChatListBean findVoiceChatListBean(String customerId){
        if(voiceChatListBeanDao==null) initVoiceChatListDao();
        List<VoiceChatListBean> list = voiceChatListBeanDao.queryBuilder().where(VoiceChatListBeanDao.Properties.CustomerId.eq(customerId)).limit(1).list();
        if(list!=null && list.size()>0) return list.get(0);
        return null;
    }


    /**
     * Fills voiceChatListBeanDao the first time a voice-chat method needs it.
     */
    private void initVoiceChatListDao(){voiceChatListBeanDao = DatabaseManager.getInstance().getDaoSession().getVoiceChatListBeanDao();}
    public void addVoiceChat(String customerId){
        if(voiceChatListBeanDao == null){
            initVoiceChatListDao();
        }
        // The new row carries only the customerId. Because insertOrReplace is used, a row with the
        // same key is overwritten instead of rejected.
        VoiceChatListBean mark = new VoiceChatListBean();
        mark.setCustomerId(customerId);
        voiceChatListBeanDao.insertOrReplace(mark);
    }
    public void removeVoiceChat(String customerId){
        if(voiceChatListBeanDao == null){
            initVoiceChatListDao();
        }
        // Looks the row up first so that delete receives a loaded entity. If no row matches,
        // nothing happens.
        VoiceChatListBean chatListBean = findVoiceChatListBean(customerId);
        if(chatListBean != null){
            voiceChatListBeanDao.delete(chatListBean);
        }
    }

    /**
     * 保存备注
     */
    public void saveMarkName(String markCustomerId, String name) {
        if(markNameDao==null) getMarkNameDao();
        // The owner is always the current user. The timestamp is stored as a decimal string of
        // epoch milliseconds.
        markNameDao.insertOrReplace(new MarkName(MsApplication.customerId, markCustomerId, name, new Date().getTime() + ""));
    }

    public void saveMarkNames(List<MarkName> markNamess) {
        if(markNameDao==null) getMarkNameDao();
        markNameDao.insertOrReplaceInTx(markNamess);

    }

    public void saveMusicBeans(List<MusicBean> datas) {
        if(musicBeanDao==null) getMusicBeanDao();
        musicBeanDao.insertOrReplaceInTx(datas);
    }

    public MusicBean loadMusicBean(String url) {
        if(musicBeanDao==null) getMusicBeanDao();
       // load looks the row up by primary key, so the url is used as the MusicBean key. It returns
       // null when no row has that key.
       return musicBeanDao.load(url);
    }

    public void deleteMusicBeans(String type) {
        List<MusicBean> musicBeansLister = findMusicBeans(type);
        // Skips the batch delete when no row has this type.
        if (musicBeansLister != null && musicBeansLister.size()>0)
            GreenDaoManager.getInstance().getMusicBeanDao().deleteInTx(musicBeansLister);
    }

    public List<MusicBean>  findMusicBeans(String type) {
        List<MusicBean> musicBeans = GreenDaoManager.getInstance().getMusicBeanDao().queryBuilder()
                .where(MusicBeanDao.Properties.Type.eq(type)).build().list();
        return musicBeans;
    }

    public void saveMusicBean(MusicBean data) {
        if(musicBeanDao==null) getMusicBeanDao();
        // Passes the single bean through the varargs form, so it is still written inside a
        // transaction.
        musicBeanDao.insertOrReplaceInTx(data);
    }


    public void deleteMarkName(String customerId) {
        if(markNameDao==null) getMarkNameDao();
        // The argument is passed to findMarkName as the marked user's id, so this removes the
        // current user's note about that user.
        MarkName markName = findMarkName(customerId);
        if(markName!=null) markNameDao.delete(markName);

    }


    public IMImageInfoBean findIMImageInfoBean(String md5){
        // limit(1) keeps unique from failing when several rows share an md5. It returns null when
        // no row matches.
        return GreenDaoManager.getInstance().getIMImageInfoBeanDao().queryBuilder().
                where(IMImageInfoBeanDao.Properties.imageMd5.eq(md5)).limit(1).build().unique();
    }

    public void saveIMImageInfoBean(IMImageInfoBean bean){
         GreenDaoManager.getInstance().getIMImageInfoBeanDao().insertOrReplace(bean);
    }

    public List<VideoStatus> findVideoStatuses(String customerId, String voiceCustomerId,int day) {
        // A voiceCustomerId of "0" drops the voice filter. The time window then starts day days
        // plus two hours before now. For day = 1 that is 86,400,000 + 7,200,000 = 93,600,000 ms,
        // or 26 hours. The L literal makes day * 86400000L a long multiplication.
        if("0".equals(voiceCustomerId)){
            return GreenDaoManager.getInstance().getVideoStatusDao().queryBuilder()
                    .where(VideoStatusDao.Properties.CustomerId.eq(customerId),
                            VideoStatusDao.Properties.Time.between(new Date().getTime() - (day * 86400000L) - 7200000L,  new Date().getTime())).build().list();
        }else{
            return GreenDaoManager.getInstance().getVideoStatusDao().queryBuilder()
            .where(VideoStatusDao.Properties.CustomerId.eq(customerId), VideoStatusDao.Properties.VoiceCustomerId.eq(voiceCustomerId),
                    VideoStatusDao.Properties.Time.between(new Date().getTime() - (day * 86400000L) - 7200000L,  new Date().getTime())).build().list();
        }
    }

        public void deleteExpiredVideoStatus(){
        long time = new Date().getTime();
        // 5 天前
        long absTime = Math.abs(time - 432000000L) ;

        // Deletes rows whose Time is older than the cutoff with a single SQL delete. Without
        // detaching, entities already cached in the session stay in memory.
        GreenDaoManager.getInstance().getVideoStatusDao().queryBuilder()
                .where(VideoStatusDao.Properties.Time.lt(absTime)).buildDelete().executeDeleteWithoutDetachingEntities();
    }




    public UserBean findUserBean(String customerId) {
        // forCurrentThread returns a query bound to the calling thread. greenDAO's unique returns
        // null when no row matches and throws when more than one row matches.
        return GreenDaoManager.getInstance().getUserBeanDao().queryBuilder().where(UserBeanDao.Properties.CustomerId.eq(customerId)).build().forCurrentThread().unique();
    }

    public void clearUserToken(String customerId) {
        UserBean u = GreenDaoManager.getInstance().getUserBeanDao().queryBuilder().where(UserBeanDao.Properties.CustomerId.eq(customerId)).limit(1).unique();
        if(u!=null){
            // The tokens are set to empty strings, not null, so this row still passes the Token
            // isNotNull filter in findLatestUserBean.
            u.token = "";
            u.tokenIm = "";
            GreenDaoManager.getInstance().getUserBeanDao().insertOrReplace(u);
        }
    }

    public List<UserBean> findUserBeans() {
        // Returns only rows that have an account, most recent login first.
        return GreenDaoManager.getInstance().getUserBeanDao().queryBuilder().where(
                UserBeanDao.Properties.Account.isNotNull()).orderDesc(
                UserBeanDao.Properties.LoginTime).build().list();
    }

    public UserBean findLatestUserBean() {
        // Picks the row with the newest LoginTime whose token is not null, or null if no row has a
        // token.
        return GreenDaoManager.getInstance().getUserBeanDao().queryBuilder().orderDesc(
                UserBeanDao.Properties.LoginTime).where(
                UserBeanDao.Properties.Token.isNotNull()).limit(1).build().forCurrentThread().unique();
    }


    public IMUserBean findIMUserBean(String cId){
        // Returns null for a null or empty id without running a query.
        if(TextUtils.isEmpty(cId)) return null;
        return GreenDaoManager.getInstance().getIMUserBeanDao().queryBuilder().where(IMUserBeanDao.Properties.customerId.eq(cId)).build().forCurrentThread().unique();
    }




    // 礼物表
    public void saveGiftBeans(List<GiftBean> list) {

        // Deletes only gifts with status "1" before inserting the new list. Rows with any other
        // status are kept, and incoming rows with the same key replace them.
        getGiftBeanDao().queryBuilder().where(GiftBeanDao.Properties.GiftStatus.eq("1")).buildDelete().executeDeleteWithoutDetachingEntities();

        getGiftBeanDao().insertOrReplaceInTx(list);
    }

    public void saveAudioGiftBeans(List<AudioGiftBean> list) {

        // Clears the whole audio-gift table, so after this call the table holds exactly the given
        // list.
        getAudioGiftBeanDao().deleteAll();

        getAudioGiftBeanDao().insertOrReplaceInTx(list);
    }

    public List<AudioGiftBean> findAudioGiftBeans() {

        return getAudioGiftBeanDao().queryBuilder().build().list();

    }

    public AudioGiftBean findAudioGiftBean(String id) {

        // Returns null when no row matches. The query is not limited, so it relies on Id being
        // unique.
        return getAudioGiftBeanDao().queryBuilder().where(AudioGiftBeanDao.Properties.Id.eq(id)).build().unique();

    }

    public List<GiftBean> findGiftBeans() {
        return getGiftBeanDao().queryBuilder().where(GiftBeanDao.Properties.GiftStatus.eq("1")).build().list();
    }

    public GiftBean findGiftBean(String code) {
        return getGiftBeanDao().queryBuilder().where(GiftBeanDao.Properties.GiftId.eq(code)).build().unique();
    }

    // ****音聊信息****


    // 获取AudioConv表操作对象
    public AudioCovDBDao getAudioCovDBDao(){
        // Unlike the getters above, the audio DAO getters fetch from the session only when the
        // field is null, and after that they return the cached DAO.
        if(audioCovDBDao == null)
            audioCovDBDao = DatabaseManager.getInstance().getDaoSession().getAudioCovDBDao();
        return audioCovDBDao;
    }
    // 获取AudioUserDB表操作对象
    public AudioUserDBDao getAudioUserDBDao(){
        if(audioUserDBDao == null)
            audioUserDBDao = DatabaseManager.getInstance().getDaoSession().getAudioUserDBDao();
        return audioUserDBDao;
    }
    // 获取AudioMsgDB表操作对象
    public AudioMsgDBDao getAudioMsgDBDao(){
        if(audioMsgDBDao == null)
            audioMsgDBDao = DatabaseManager.getInstance().getDaoSession().getAudioMsgDBDao();
        return audioMsgDBDao;
    }

    // 查询音聊会话表格
    public List<AudioCovDB> findAudioConversations(){
        // ""+ turns customerId into a string for the comparison. Results are ordered by
        // UpdateTime, oldest first.
        return getAudioCovDBDao().queryBuilder().where(AudioCovDBDao.Properties.CustomerId.eq(""+MsApplication.customerId)).orderAsc(AudioCovDBDao.Properties.UpdateTime).build().list();
    }

    // 查询音聊消息
    public List<AudioMsgDB> findAudioMessages(String targetId, long startTime, int fetchCount){
        List<AudioMsgDB> list = null;
        if(startTime == 0){
            list = getAudioMsgDBDao().queryBuilder().where(AudioMsgDBDao.Properties.CustomerId.eq(""+MsApplication.customerId), AudioMsgDBDao
                            .Properties.TargetId.eq(""+targetId)).orderDesc(AudioMsgDBDao.Properties.UpdateTime).where(AudioMsgDBDao.Properties.UpdateTime.gt(startTime))
                            .limit(fetchCount).build().list();
        }else{
            list = getAudioMsgDBDao().queryBuilder().where(AudioMsgDBDao.Properties.CustomerId.eq(""+MsApplication.customerId), AudioMsgDBDao
                    .Properties.TargetId.eq(""+targetId)).orderDesc(AudioMsgDBDao.Properties.UpdateTime).where(AudioMsgDBDao.Properties.UpdateTime.lt(startTime))
                    .limit(fetchCount).build().list();
        }
        // The query sorts newest first so that limit keeps the most recent rows. Reversing the
        // list returns it oldest first.
        if(list != null) Collections.reverse(list);
        return list;
    }

    /**
     * 统计指定customerId的未读数据总和
     */
    public int countUnreadMessages(){
        // Adds unreadCnt across all of the current user's conversations. The result is 0 when the
        // user has none.
        List<AudioCovDB> datas = getAudioCovDBDao().queryBuilder().where(AudioCovDBDao.Properties.CustomerId.eq(""+MsApplication.customerId)).build().list();
        int count = 0;
        if(datas != null && !datas.isEmpty()){
            for(AudioCovDB audioCovDB : datas){
                count += audioCovDB.unreadCnt;
            }
        }
        return count;
    }

    /**
     * 客户端获取指定的未读数量统计
     */
    public int countUnread(String targetId){
        // Same sum as above, but only over the current user's conversations with targetId.
        List<AudioCovDB> datas = getAudioCovDBDao().queryBuilder().where(AudioCovDBDao.Properties.CustomerId.eq(""+MsApplication.customerId), AudioCovDBDao.Properties.TargetId.eq(""+targetId)).build().list();
        int count = 0;
        if(datas != null && !datas.isEmpty()){
            for(AudioCovDB audioCovDB : datas){
                count += audioCovDB.unreadCnt;
            }
        }
        return count;
    }

    /**
     * 清空未读信息
     */
    public void clearUnread(String targetId){
        // Has no effect when no conversation exists. Subscribers receive the conversation only
        // after its count is saved as 0.
        AudioCovDB conv = getAudioCovDBDao().queryBuilder().where(AudioCovDBDao.Properties.CustomerId.eq(""+MsApplication.customerId), AudioCovDBDao.Properties.TargetId.eq(""+targetId)).limit(1).build().unique();
        if(conv != null){
            conv.unreadCnt = 0;
            getAudioCovDBDao().update(conv);
            //会话变更
            RxBus.getInstance().post(conv);
        }
    }

    /**
     * 增加未读
     */
    public void addUnread(String targetId, int unreadCnt){
        // Adds to the stored count of an existing conversation and does not create one when it is
        // missing.
        AudioCovDB conv = getAudioCovDBDao().queryBuilder().where(AudioCovDBDao.Properties.CustomerId.eq(""+MsApplication.customerId), AudioCovDBDao.Properties.TargetId.eq(""+targetId)).limit(1).build().unique();
        if(conv != null){
            conv.unreadCnt += unreadCnt;
            getAudioCovDBDao().update(conv);
            //会话变更
            RxBus.getInstance().post(conv);
        }
    }

    /**
     * 标记音聊消息为已读
     */
    public void markAudioMsgRead(String id){
        // The message is found by Id. If none matches, nothing changes.
        AudioMsgDB msg = getAudioMsgDBDao().queryBuilder().where(AudioMsgDBDao.Properties.Id.eq(id)).build().unique();
        if(msg != null){
            msg.isRead = true;
            getAudioMsgDBDao().update(msg);
        }
    }

    /**
     * 保存音聊消息并更新会话
     * @param isAdd true 新增未读条数
     */
    public void saveAudioMessage(AudioMsgDB msg, boolean isAdd){
        // unique relies on there being at most one conversation per current user and target.
        AudioCovDB conv = getAudioCovDBDao().queryBuilder().where(AudioCovDBDao.Properties.CustomerId.eq(""+MsApplication.customerId), AudioCovDBDao.Properties.TargetId.eq(""+msg.targetId)).build().unique();
        String lastTips;
        // msgType 1 shows a gift label, 3 shows the fileUrl in brackets, and every other type
        // shows a voice label.
        if (msg.msgType==1){
            lastTips = "[礼物]";
        }else if (msg.msgType==3){
            lastTips = "["+msg.fileUrl+"]";
        }else {
            lastTips = "[语音]";
        }
        if(conv == null){
            // A new conversation gets the id customerId_targetId (for example "7_42" for customer
            // 7 and target 42) and starts with 0 unread. It is inserted first so that the update
            // below has a stored row to change.
            conv = new AudioCovDB(msg.customerId+"_"+msg.targetId, msg.customerId, msg.targetId, "", "", lastTips, msg.updateTime, 0, "");
            getAudioCovDBDao().insert(conv);
        }
        conv.updateTime = msg.updateTime;
        conv.lastTips = lastTips;
        // Only counts the message as unread when the caller passes isAdd.
        if(isAdd) conv.unreadCnt++;
        //会话变更
        RxBus.getInstance().post(conv);
        getAudioCovDBDao().update(conv);
        // The message is written after its conversation, and a message with the same key replaces
        // the old one.
        getAudioMsgDBDao().insertOrReplace(msg);
    }

    /**
     * 删除音聊会话、（但不删除消息）
     */
    public void deleteAudioConversation(String targetId){
        AudioCovDB conv = getAudioCovDBDao().queryBuilder().where(AudioCovDBDao.Properties.CustomerId.eq(""+MsApplication.customerId), AudioCovDBDao.Properties.TargetId.eq(""+targetId)).build().unique();
        // DelAudioConvEvent is posted only when a conversation row was actually deleted.
        if(conv != null) {
            getAudioCovDBDao().delete(conv);
            RxBus.getInstance().post(new DelAudioConvEvent(targetId));
        }
    }

    /**
     * 保存聊天用户
     */
    public void saveAudioUser(AudioUserDB u){
        // Replaces any stored user with the same key.
        getAudioUserDBDao().insertOrReplace(u);
    }

    /**
     * 查询聊天用户
     */
    public AudioUserDB findAudioUser(String cid){
        // The lookup is by customerId alone and is not limited to the current user.
        return getAudioUserDBDao().queryBuilder().where(AudioUserDBDao.Properties.CustomerId.eq(cid)).build().unique();
    }

}
