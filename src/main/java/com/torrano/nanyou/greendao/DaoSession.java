/*
 * Holds one DAO for each of the twelve entity types, all bound to a single database and identity
 * scope. The constructor copies each DAO config from the master's map and gives the copy its own
 * identity scope. It then builds the DAO on that copy with this session and registers the DAO
 * against its entity class, so generic session calls can find it. clear empties every scope, so
 * later loads build fresh objects from the database instead of returning cached ones.
 */
package com.torrano.nanyou.greendao;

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

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each carries this session's identity scope,
     * which clear empties.
     */
    private final DaoConfig imUserBeanDaoConfig;
    private final DaoConfig videoStatusDaoConfig;
    private final DaoConfig audioGiftBeanDaoConfig;
    private final DaoConfig giftBeanDaoConfig;
    private final DaoConfig audioMsgDBDaoConfig;
    private final DaoConfig voiceChatListBeanDaoConfig;
    private final DaoConfig audioUserDBDaoConfig;
    private final DaoConfig audioCovDBDaoConfig;
    private final DaoConfig musicBeanDaoConfig;
    private final DaoConfig userBeanDaoConfig;
    private final DaoConfig imImageInfoBeanDaoConfig;
    private final DaoConfig markNameDaoConfig;

    /**
     * Built once in the constructor and handed out unchanged by the getters below.
     */
    private final IMUserBeanDao imUserBeanDao;
    private final VideoStatusDao videoStatusDao;
    private final AudioGiftBeanDao audioGiftBeanDao;
    private final GiftBeanDao giftBeanDao;
    private final AudioMsgDBDao audioMsgDBDao;
    private final VoiceChatListBeanDao voiceChatListBeanDao;
    private final AudioUserDBDao audioUserDBDao;
    private final AudioCovDBDao audioCovDBDao;
    private final MusicBeanDao musicBeanDao;
    private final UserBeanDao userBeanDao;
    private final IMImageInfoBeanDao imImageInfoBeanDao;
    private final MarkNameDao markNameDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set here off the master's shared config, so two
        // sessions made from the same master do not share cached entities.
        imUserBeanDaoConfig = daoConfigMap.get(IMUserBeanDao.class).clone();
        imUserBeanDaoConfig.initIdentityScope(type);

        videoStatusDaoConfig = daoConfigMap.get(VideoStatusDao.class).clone();
        videoStatusDaoConfig.initIdentityScope(type);

        audioGiftBeanDaoConfig = daoConfigMap.get(AudioGiftBeanDao.class).clone();
        audioGiftBeanDaoConfig.initIdentityScope(type);

        giftBeanDaoConfig = daoConfigMap.get(GiftBeanDao.class).clone();
        giftBeanDaoConfig.initIdentityScope(type);

        audioMsgDBDaoConfig = daoConfigMap.get(AudioMsgDBDao.class).clone();
        audioMsgDBDaoConfig.initIdentityScope(type);

        voiceChatListBeanDaoConfig = daoConfigMap.get(VoiceChatListBeanDao.class).clone();
        voiceChatListBeanDaoConfig.initIdentityScope(type);

        audioUserDBDaoConfig = daoConfigMap.get(AudioUserDBDao.class).clone();
        audioUserDBDaoConfig.initIdentityScope(type);

        audioCovDBDaoConfig = daoConfigMap.get(AudioCovDBDao.class).clone();
        audioCovDBDaoConfig.initIdentityScope(type);

        musicBeanDaoConfig = daoConfigMap.get(MusicBeanDao.class).clone();
        musicBeanDaoConfig.initIdentityScope(type);

        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        imImageInfoBeanDaoConfig = daoConfigMap.get(IMImageInfoBeanDao.class).clone();
        imImageInfoBeanDaoConfig.initIdentityScope(type);

        markNameDaoConfig = daoConfigMap.get(MarkNameDao.class).clone();
        markNameDaoConfig.initIdentityScope(type);

        // The DAOs are made only after every config has its scope, since each DAO takes its
        // config's identity scope when it is built.
        imUserBeanDao = new IMUserBeanDao(imUserBeanDaoConfig, this);
        videoStatusDao = new VideoStatusDao(videoStatusDaoConfig, this);
        audioGiftBeanDao = new AudioGiftBeanDao(audioGiftBeanDaoConfig, this);
        giftBeanDao = new GiftBeanDao(giftBeanDaoConfig, this);
        audioMsgDBDao = new AudioMsgDBDao(audioMsgDBDaoConfig, this);
        voiceChatListBeanDao = new VoiceChatListBeanDao(voiceChatListBeanDaoConfig, this);
        audioUserDBDao = new AudioUserDBDao(audioUserDBDaoConfig, this);
        audioCovDBDao = new AudioCovDBDao(audioCovDBDaoConfig, this);
        musicBeanDao = new MusicBeanDao(musicBeanDaoConfig, this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);
        imImageInfoBeanDao = new IMImageInfoBeanDao(imImageInfoBeanDaoConfig, this);
        markNameDao = new MarkNameDao(markNameDaoConfig, this);

        // Maps each entity class to its DAO, which lets the session's generic insert, load and
        // delete calls pick the right DAO from an entity's class.
        registerDao(IMUserBean.class, imUserBeanDao);
        registerDao(VideoStatus.class, videoStatusDao);
        registerDao(AudioGiftBean.class, audioGiftBeanDao);
        registerDao(GiftBean.class, giftBeanDao);
        registerDao(AudioMsgDB.class, audioMsgDBDao);
        registerDao(VoiceChatListBean.class, voiceChatListBeanDao);
        registerDao(AudioUserDB.class, audioUserDBDao);
        registerDao(AudioCovDB.class, audioCovDBDao);
        registerDao(MusicBean.class, musicBeanDao);
        registerDao(UserBean.class, userBeanDao);
        registerDao(IMImageInfoBean.class, imImageInfoBeanDao);
        registerDao(MarkName.class, markNameDao);
    }
    
    /**
     * Only the cached entities are dropped and database rows stay. Objects that callers already
     * hold are no longer handed back by later loads, which build new ones from the rows.
     */
    public void clear() {
        imUserBeanDaoConfig.clearIdentityScope();
        videoStatusDaoConfig.clearIdentityScope();
        audioGiftBeanDaoConfig.clearIdentityScope();
        giftBeanDaoConfig.clearIdentityScope();
        audioMsgDBDaoConfig.clearIdentityScope();
        voiceChatListBeanDaoConfig.clearIdentityScope();
        audioUserDBDaoConfig.clearIdentityScope();
        audioCovDBDaoConfig.clearIdentityScope();
        musicBeanDaoConfig.clearIdentityScope();
        userBeanDaoConfig.clearIdentityScope();
        imImageInfoBeanDaoConfig.clearIdentityScope();
        markNameDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance on every call for this session.
     */
    public IMUserBeanDao getIMUserBeanDao() {
        return imUserBeanDao;
    }

    public VideoStatusDao getVideoStatusDao() {
        return videoStatusDao;
    }

    public AudioGiftBeanDao getAudioGiftBeanDao() {
        return audioGiftBeanDao;
    }

    public GiftBeanDao getGiftBeanDao() {
        return giftBeanDao;
    }

    public AudioMsgDBDao getAudioMsgDBDao() {
        return audioMsgDBDao;
    }

    public VoiceChatListBeanDao getVoiceChatListBeanDao() {
        return voiceChatListBeanDao;
    }

    public AudioUserDBDao getAudioUserDBDao() {
        return audioUserDBDao;
    }

    public AudioCovDBDao getAudioCovDBDao() {
        return audioCovDBDao;
    }

    public MusicBeanDao getMusicBeanDao() {
        return musicBeanDao;
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

    public IMImageInfoBeanDao getIMImageInfoBeanDao() {
        return imImageInfoBeanDao;
    }

    public MarkNameDao getMarkNameDao() {
        return markNameDao;
    }

}
