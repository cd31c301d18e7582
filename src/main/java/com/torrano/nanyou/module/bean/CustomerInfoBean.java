/*
 * Holds a flat customer profile: identity and contact fields, display strings, pending-review
 * copies of nickname, photo and album, VIP fields, and body, dating and privacy fields. Most
 * values are public fields. Two copy methods fill the extended fields from AnchorBaseInfoDtoEntity
 * and CustomerExtInfoDtoEntity. They touch disjoint fields, so they can run in either order
 * without overwriting each other. The getters and setters each read or write one field, and
 * toString prints most but not all fields.
 */
package com.torrano.nanyou.module.bean;

public class CustomerInfoBean {

    public String customerId;
    public String birthday;
    /**
     * Values such as charmValue, attentionCnt and fansCnt are kept as Strings; nothing here parses
     * them.
     */
    public String charmValue;
    public String chatTheme;
    public String city;
    public String job;
    public String album;
    /**
     * A single String, not a list; nothing here splits it.
     */
    public String customerGiftList;
    public String nickName;
    public String photo;
    public String videoCollectFees;
    public String videoOnOff;// 视频开关
    public String messageOnOff;// 消息开关
    public String rateOfCall;
    public String infoNewStatus;// 客户是否更新信息
    public String text;
    public String sex;
    public String online;
    public String attentionCnt;
    /**
     * Read through getIsFollow and printed under the label follow in toString.
     */
    public String isFollow;
    public String fansCnt;
    public String relation;
    public String certification;
    public String authentication;
    public String phoneNum;
    public String todayAccess;
    public String pwd;// 登录密码
    public String nickNameNew;// 新的待审核的昵称
    public String photoNew;// 新的待审核的头像
    public String albumNew;// 新的待审核的相册
    /**
     * A boolean, so false unless set.
     */
    public boolean editNickName;// 是否可以编辑昵称
    public String signatureCopyWriting;
    public String nicknameCopyWriting;
    public String nicknamePassCopyWriting;
    /**
     * An int, so 0 when unset, unlike the nullable Integer plate in CustomerHomeBean.
     */
    public int plate;
    public String invisible;
    public int vipGrade;
    public String vipIconUrl;
    public String vipStatus;


    /**
     * From here down, fields are filled by setExtInfo or setCustomerExtInfoDtoEntity, or written
     * directly; ints default to 0 and Strings to null.
     */
    public String registerCity;// 注册城市
    public String currentCity;// 当前城市
    public int chestCupType;// 胸型
    public int emotionStatus;// 情感状态
    public int hips;// 臀围
    public int waistline;// 腰围
    public int height;// 身高
    public String oftenGoArea;// 经常去的地方
    public String signature;// 个性签名
    public int acceptDateType;// 约会形式
    public int bloodType;// 血型
    public String character;// 性格
    public int privateStatus;
    public int constellationType;// 星座
    public int weight;// 体重
    /**
     * Of the methods here, only setCustomerExtInfoDtoEntity sets these four privacy statuses, and
     * toString leaves them out.
     */
    public int consumptionPrivateStatus;
    public int giftPrivateStatus;
    public int watchPrivateStatus;
    public int wealthPrivateStatus;


    /**
     * Copies eleven body and dating fields from the anchor entity, overwriting what was here, with
     * Strings copied by reference. A 0 in the source replaces an earlier value, so height 170
     * becomes 0. The argument must be non-null, or the first read throws NullPointerException.
     * Fields it does not touch, such as signature or currentCity, keep their values, so calling
     * setCustomerExtInfoDtoEntity before or after gives the same result.
     */
    public void setExtInfo(AnchorBaseInfoDtoEntity anchorBaseInfoDtoEntity) {
        chestCupType = anchorBaseInfoDtoEntity.chestCupType;
        constellationType = anchorBaseInfoDtoEntity.constellationType;
        weight = anchorBaseInfoDtoEntity.weight;
        acceptDateType = anchorBaseInfoDtoEntity.acceptDateType;
        bloodType = anchorBaseInfoDtoEntity.bloodType;
        oftenGoArea = anchorBaseInfoDtoEntity.oftenGoArea;
        character = anchorBaseInfoDtoEntity.character;
        emotionStatus = anchorBaseInfoDtoEntity.emotionStatus;
        hips = anchorBaseInfoDtoEntity.hips;
        waistline = anchorBaseInfoDtoEntity.waistline;
        height = anchorBaseInfoDtoEntity.height;
    }

    /**
     * Copies the two cities, the signature and the five privacy statuses from the ext-info entity.
     * A null argument throws NullPointerException on the first read, and a null city in the source
     * replaces any city already held.
     */
    public void setCustomerExtInfoDtoEntity(CustomerExtInfoDtoEntity customerExtInfoDtoEntity) {
        registerCity = customerExtInfoDtoEntity.registerCity;
        privateStatus = customerExtInfoDtoEntity.privateStatus;
        signature = customerExtInfoDtoEntity.signature;
        // Only currentCity is overwritten here; the separate city field set by setCity is not
        // touched.
        currentCity = customerExtInfoDtoEntity.currentCity;
        consumptionPrivateStatus = customerExtInfoDtoEntity.consumptionPrivateStatus;
        giftPrivateStatus = customerExtInfoDtoEntity.giftPrivateStatus;
        watchPrivateStatus = customerExtInfoDtoEntity.watchPrivateStatus;
        wealthPrivateStatus = customerExtInfoDtoEntity.wealthPrivateStatus;
    }

    /**
     * Plain accessors for a subset of the fields; they do no validation. Fields without an
     * accessor are read and written directly, since all fields are public.
     */
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getChatTheme() {
        return chatTheme;
    }

    public void setChatTheme(String chatTheme) {
        this.chatTheme = chatTheme;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCharmValue() {
        return charmValue;
    }

    public void setCharmValue(String charmValue) {
        this.charmValue = charmValue;
    }

    public String getCustomerGiftList() {
        return customerGiftList;
    }

    public void setCustomerGiftList(String customerGiftList) {
        this.customerGiftList = customerGiftList;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getVideoCollectFees() {
        return videoCollectFees;
    }

    public void setVideoCollectFees(String videoCollectFees) {
        this.videoCollectFees = videoCollectFees;
    }


    public String getVideoOnOff() {
        return videoOnOff;
    }

    public void setVideoOnOff(String videoOnOff) {
        this.videoOnOff = videoOnOff;
    }

    public String getRateOfCall() {
        return rateOfCall;
    }

    public void setRateOfCall(String rateOfCall) {
        this.rateOfCall = rateOfCall;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAttentionCnt() {
        return attentionCnt;
    }

    public void setAttentionCnt(String attentionCnt) {
        this.attentionCnt = attentionCnt;
    }

    public String getFansCnt() {
        return fansCnt;
    }

    public void setFansCnt(String fansCnt) {
        this.fansCnt = fansCnt;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * Concatenates the fields, with null Strings printed as 'null' inside quotes. It omits
     * customerGiftList, text, authentication, todayAccess, editNickName, the three copy-writing
     * strings, plate, invisible, the VIP fields and every privacy status except privateStatus, so
     * a log of it does not show those values.
     */
    @Override
    public String toString() {
        return "CustomerInfoBean{" +
                "customerId='" + customerId + '\'' +
                ", birthday='" + birthday + '\'' +
                ", chatTheme='" + chatTheme + '\'' +
                ", city='" + city + '\'' +
                ", nickName='" + nickName + '\'' +
                ", album='" + album + '\'' +
                ", photo='" + photo + '\'' +
                ", charmValue='" + charmValue + '\'' +
                ", follow='" + isFollow + '\'' +
                ", videoCollectFees='" + videoCollectFees + '\'' +
                ", videoOnOff='" + videoOnOff + '\'' +
                ", messageOnOff='" + messageOnOff + '\'' +
                ", rateOfCall='" + rateOfCall + '\'' +
                ", job='" + job + '\'' +
                ", infoNewStatus='" + infoNewStatus + '\'' +
                ", sex='" + sex + '\'' +
                ", attentionCnt='" + attentionCnt + '\'' +
                ", online='" + online + '\'' +
                ", fansCnt='" + fansCnt + '\'' +
                ", relation='" + relation + '\'' +
                ", certification='" + certification + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", pwd='" + pwd + '\'' +
                ", nickNameNew='" + nickNameNew + '\'' +
                ", photoNew='" + photoNew + '\'' +
                ", albumNew='" + albumNew + '\'' +
                ", registerCity='" + registerCity + '\'' +
                ", chestCupType=" + chestCupType +
                ", privateStatus=" + privateStatus +
                ", signature='" + signature + '\'' +
                ", constellationType=" + constellationType +
                ", weight=" + weight +
                ", currentCity='" + currentCity + '\'' +
                ", acceptDateType=" + acceptDateType +
                ", bloodType=" + bloodType +
                ", oftenGoArea='" + oftenGoArea + '\'' +
                ", character='" + character + '\'' +
                ", emotionStatus=" + emotionStatus +
                ", hips=" + hips +
                ", waistline=" + waistline +
                ", height=" + height +
                '}';
    }
}
