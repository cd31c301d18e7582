// Stands in for the app server's catalog data (gifts, banners, topics, products, texts) and its notice accounts; written to the state directory on first start.
package com.torrano.nanyou.stubserver;

import com.google.gson.*;
import java.util.Map;

final class Seed {
    private Seed() { }

    static void load(Db db) {
        if (!db.all("catalog").isEmpty()) return;
        JsonObject all = JsonParser.parseString(JSON).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : all.getAsJsonObject("pages").entrySet())
            db.insert("page", Db.o("name", e.getKey(), "html", e.getValue().getAsString()));
        all.remove("pages");
        for (Map.Entry<String, JsonElement> e : all.entrySet()) db.insert("catalog", Db.o("name", e.getKey(), "doc", e.getValue()));
        // The notice accounts, named as their screens name them (系统通知 and 账单通知, NimUserInfoProvider2); no sex, so no list shows them.
        db.insert("customer", Db.o("id", 10000, "customerId", "10000", "nickName", "系统通知", "photo", "{base}static/ic_logo.png"));
        db.insert("customer", Db.o("id", 10001, "customerId", "10001", "nickName", "账单通知", "photo", "{base}static/ic_logo.png"));
        db.flush();
    }

    static final String JSON = """
    {
     "pages": {"agreement": "<h3>用户协议</h3><p>本地测试服务器。</p>", "privacy": "<h3>隐私政策</h3><p>本地测试服务器，数据只保存在本机。</p>",
       "pay": "<h3>充值</h3><p>本服务器不支持支付。</p>", "vip": "<h3>VIP</h3><p>在应用内用柚币购买，这里不支持支付。</p>",
       "rules": "<h3>规则</h3><p>收益记为小纸条，提现保持处理中。</p>"},
     "gifts": [
       {"id": "1", "name": "玫瑰", "price": "10", "status": "1", "image": "{base}static/gift/rose.png", "speciallyStatus": "0", "speciallyDuration": "0"},
       {"id": "2", "name": "飞吻", "price": "30", "status": "1", "image": "{base}static/gift/kiss.png", "speciallyStatus": "0", "speciallyDuration": "0"},
       {"id": "3", "name": "泰迪熊", "price": "66", "status": "1", "image": "{base}static/gift/teddy.png", "speciallyStatus": "1", "speciallyDuration": "3"},
       {"id": "4", "name": "钻戒", "price": "188", "status": "1", "image": "{base}static/gift/ring.png", "speciallyStatus": "1", "speciallyDuration": "4"},
       {"id": "5", "name": "游艇", "price": "520", "status": "1", "image": "{base}static/gift/yacht.png", "speciallyStatus": "1", "speciallyDuration": "5"},
       {"id": "38", "name": "守护", "price": "99", "status": "1", "image": "{base}static/gift/guardian.png", "speciallyStatus": "0", "speciallyDuration": "0"}],
     "giftNumbers": {"giftNumberConfig": {"giftNumberList": [{"giftNumber": "1", "giftBlessing": "一心一意"}, {"giftNumber": "10", "giftBlessing": "十全十美"}, {"giftNumber": "66", "giftBlessing": "六六大顺"}, {"giftNumber": "99", "giftBlessing": "长长久久"}]}},
     "banners": [
       {"id": 1, "area": "homePage", "imgUrl": "{base}static/banner/home.png", "title": "欢迎", "description": "认识新朋友", "redirectType": 2, "redirectUrl": "{base}page/rules"},
       {"id": 2, "area": "recommend", "imgUrl": "{base}static/banner/trend.png", "title": "分享你的一天", "description": "发一条动态", "redirectType": 2, "redirectUrl": "{base}page/rules"},
       {"id": 3, "area": "topic", "imgUrl": "{base}static/banner/topic.png", "title": "话题", "description": "参与话题", "redirectType": 2, "redirectUrl": "{base}page/rules"},
       {"id": 4, "area": "reward", "imgUrl": "{base}static/banner/reward.png", "title": "悬赏大厅", "description": "邀请好友", "redirectType": 2, "redirectUrl": "{base}page/rules"},
       {"id": 5, "area": "recommend", "imgUrl": "{base}static/banner/hmt.png", "title": "港澳台", "description": "港澳台的用户", "redirectType": 3,
        "redirectUrl": "com.torrano.nanyou.ui.main.activity.MainListActivity", "param": "[{\\"key\\": \\"type\\", \\"value\\": \\"1\\"}, {\\"key\\": \\"title\\", \\"value\\": \\"港澳台\\"}]"},
       {"id": 6, "area": "recommend", "imgUrl": "{base}static/banner/pendant.png", "title": "头像挂件", "description": "给头像戴上挂件", "redirectType": 3,
        "redirectUrl": "com.torrano.nanyou.ui.main.activity.PendantShopActivity"},
       {"id": 7, "area": "recommend", "imgUrl": "{base}static/banner/rec.png", "title": "推荐关注", "description": "关注推荐的用户", "redirectType": 3,
        "redirectUrl": "com.torrano.nanyou.ui.main.activity.RecRandomActivity"},
       {"id": 8, "area": "recommend", "imgUrl": "{base}static/banner/users.png", "title": "用户列表", "description": "按性别和城市找用户", "redirectType": 3,
        "redirectUrl": "com.torrano.nanyou.ui.main.activity.CustomerListActivity"}],
     "topics": [
       {"id": 1, "title": "日常生活", "about": "今天发生了什么", "imgUrl": "{base}static/topic/1.png", "label": "热门", "slogan": "分享出来", "recommendStatus": true},
       {"id": 2, "title": "音乐", "about": "你喜欢的歌", "imgUrl": "{base}static/topic/2.png", "label": "最新", "slogan": "一起唱", "recommendStatus": true},
       {"id": 3, "title": "旅行", "about": "你去过的地方", "imgUrl": "{base}static/topic/3.png", "label": "", "slogan": "出发", "recommendStatus": false}],
     "keywords": [{"id": 1, "keyWord": "早安", "type": "text"}, {"id": 2, "keyWord": "心情", "type": "text"}, {"id": 3, "keyWord": "唱歌", "type": "voice"}, {"id": 4, "keyWord": "故事", "type": "voice"}],
     "labels": [{"id": 1, "labelName": "歌手"}, {"id": 2, "labelName": "舞者"}, {"id": 3, "labelName": "游戏达人"}],
     "vipProducts": [{"id": 1, "vipName": "VIP1个月", "vipPrice": "300", "days": 30, "grade": 1, "description": "专属标识和头像挂件", "vipBuyDescription": "用柚币购买", "vipImageUrl": "{base}static/vip/1.png"},
       {"id": 2, "vipName": "VIP3个月", "vipPrice": "800", "days": 90, "grade": 2, "description": "专属标识和头像挂件", "vipBuyDescription": "用柚币购买", "vipImageUrl": "{base}static/vip/2.png"}],
     "vipGrades": [{"vipGrade": 1, "flowerValue": 0}, {"vipGrade": 2, "flowerValue": 1000}, {"vipGrade": 3, "flowerValue": 5000}],
     "pendants": [{"id": 1, "pendantNickname": "皇冠", "photoPendantUrl": "{base}static/pendant/crown.png", "price": "100", "chargeType": 1, "pendantType": 1},
       {"id": 2, "pendantNickname": "光环", "photoPendantUrl": "{base}static/pendant/halo.png", "price": "200", "chargeType": 1, "pendantType": 2},
       {"id": 3, "pendantNickname": "星星", "photoPendantUrl": "{base}static/pendant/star.png", "price": "0", "chargeType": 0, "pendantType": 1},
       {"id": 4, "pendantNickname": "翅膀", "photoPendantUrl": "{base}static/pendant/wings.png", "price": "50", "chargeType": 2, "pendantType": 2},
       {"id": 5, "pendantNickname": "蝴蝶结", "photoPendantUrl": "{base}static/pendant/bow.png", "price": "20", "chargeType": 2, "pendantType": 1}],
     "commodities": [{"id": 1, "name": "60柚币", "coin": 60, "coinPresent": 0, "price": 6, "priceUnit": "元", "coinUnit": "柚币", "description": "", "payMode": 1, "isDel": 0, "tapechatNum": 0},
       {"id": 2, "name": "300柚币", "coin": 300, "coinPresent": 10, "price": 30, "priceUnit": "元", "coinUnit": "柚币", "description": "", "payMode": 1, "isDel": 0, "tapechatNum": 0},
       {"id": 3, "name": "980柚币", "coin": 980, "coinPresent": 50, "price": 98, "priceUnit": "元", "coinUnit": "柚币", "description": "", "payMode": 2, "isDel": 0, "tapechatNum": 0}],
     "payConfig": {"wxPayBuyUrl": "{base}page/pay", "buyUrl": "{base}page/pay", "wxPaySwitchType": 0, "aliPayBugUrl": "{base}page/pay", "aliPaySwitchType": 1, "withDrawUrl": "{base}page/rules"},
     "banks": [{"bankName": "支付宝", "bankCode": "1", "isBank": 0}, {"bankName": "工商银行", "bankCode": "102", "isBank": 1}, {"bankName": "建设银行", "bankCode": "105", "isBank": 1},
       {"bankName": "交通银行", "bankCode": "301", "isBank": 1}, {"bankName": "中信银行", "bankCode": "302", "isBank": 1}, {"bankName": "招商银行", "bankCode": "308", "isBank": 1}],
     "init": {"privacyClauseUrl": "{base}page/privacy", "userAgreementUrl": "{base}page/agreement", "icDefaultGirl": "", "icDefaultBoy": "", "isShowReminder": false, "showHowLongReminder": 24, "checkLocationTime": 24,
       "juvenileMode": {"openWarnText": "青少年模式下部分功能受限。", "openedText": "青少年模式已开启。", "openedPopupWarnText": "青少年模式已开启。", "showPopUp": false, "showPopUpIntervalHour": 24, "setPasswordText": "设置4位数字密码", "setUIText": "青少年模式"},
       "homePopUpConfig": {"isShow": false, "showIntervalHour": 24, "popUpImages": []}, "chatItem": {"changeBoardNums": 5, "continuitySendChatNumber": 10, "charVerificationLimitLength": 200}},
     "chatConfig": {"chatViewHeadText": "请友善、文明地聊天。", "chatViewSecondHeadText": "切勿透露支付信息。"},
     "videoInit": {"heartbeatVideo": 60, "askCallDurationThreshold": 60, "answerCallDurationThreshold": 60, "firstAskCheckInterval": 10, "secondAskCheckInterval": 30, "askCheckIntervalAfterCallDurationThreshold": 60,
       "firstAnswerCheckInterval": 10, "secondAnswerCheckInterval": 30, "answerCheckIntervalAfterCallDurationThreshold": 60, "videoStartAskPopUpTime": 0, "videoStartAnswerPopUpTime": 0, "videoStartAskPopUpImageUrl": "", "videoStartAnswerPopUpImageUrl": "",
       "topicShowSecond": 10, "topicShowSecondPeriod": 60, "contentNoticeMsg": "请文明通话。", "contentNoticeMsgShowSecond": 5, "contentNoticeMsgShowSecondPeriod": 300, "uploadAskInterval": 60, "uploadAnswerInterval": 60},
     "videoTopics": [{"topicId": 1, "topicContent": "你最喜欢哪部电影？"}, {"topicId": 2, "topicContent": "你想去哪里旅行？"}, {"topicId": 3, "topicContent": "你的城市什么最好吃？"}],
     "launch": {"id": 1, "showTime": 3, "title": "欢迎", "description": "", "imgUrl": "{base}static/launch.png", "redirectStatus": 0, "redirectStatusText": "", "redirectUrl": ""},
     "phoneBind": {"phoneBindingMode": 1, "popupTime": 1, "bindText": "绑定手机号，保障账号安全", "passwordText": "设置密码，即可用手机号登录"},
     "upgrade": {"versionCode": 3, "appver": "1.1.2", "apkUrl": "{base}oss/apk/nanyou-3.apk", "imgUrl": "", "updateLog": "", "isForceUpdate": false},
     "promptCopy": {"goldBoyUrl": "{base}page/rules", "goldGirlUrl": "{base}page/rules", "nicknameCopyWriting": "昵称审核通过后才会显示。", "nicknamePassCopyWriting": "昵称已通过审核。", "signatureCopyWriting": "向大家介绍一下自己。"},
     "noteProducts": [{"id": 1, "productName": "马克杯", "remark": "陶瓷", "exchangeProductPrice": "500", "stock": 10, "label": "", "imgUrl": "{base}static/product/mug.png"}],
     "noteRules": ["100小纸条可兑换100柚币", "小纸条来自收到的礼物和通话"],
     "promoteProducts": {"personProductList": [{"productId": 1, "productName": "个人置顶（1天）", "price": 100, "dynamicPromoteType": 11}],
       "dynamicProductList": [{"productId": 2, "productName": "动态置顶（1天）", "price": 50, "dynamicPromoteType": 2}], "personExampleUrl": "{base}page/rules", "dynamicExampleUrl": "{base}page/rules", "protocolUrl": "{base}page/rules"},
     "wall": {"mySelfPrice": 50, "withPrice": 80, "helpPrice": 50, "topPrice": 20},
     "pet": {"food": [{"foodUniqueKey": "apple", "foodName": "苹果", "foodPrice": 5, "foodImgUrl": "{base}static/pet/apple.png"}],
       "toy": [{"propsUniqueKey": "ball", "propsName": "皮球", "propsPrice": 10, "validityDay": "7", "propsImgUrl": "{base}static/pet/ball.png"}],
       "house": [{"propsUniqueKey": "hut", "propsName": "小屋", "propsPrice": 50, "validityDay": "30", "propsImgUrl": "{base}static/pet/hut.png"}],
       "dress": [{"propsUniqueKey": "hat", "propsName": "帽子", "propsPrice": 20, "validityDay": "30", "dressType": 1, "propsImgUrl": "{base}static/pet/hat.png"}]},
     "posters": [{"posterImageUrl": "{base}static/poster/1.png"}, {"posterImageUrl": "{base}static/poster/2.png"}],
     "quotes": [{"id": 1, "quotesContent": "每一天都是新的开始。", "quotesImageUrlOne": "{base}static/quote/1a.png", "quotesImageUrlTwo": "{base}static/quote/1b.png", "releaseTime": "2024-01-01"}],
     "classroom": [{"coverTitle": "新手入门", "coverContent": "如何在这里交朋友", "coverImageUrl": "{base}static/class/1.png", "contentDetailUrl": "{base}page/rules", "description": "", "startTime": "2024-01-01"}],
     "accusation": ["垃圾广告", "诈骗", "色情低俗", "骚扰", "其他"],
     "musicBg": [{"musicName": "宁静", "musicUrl": "{base}static/music/calm.mp3", "musicType": "1", "imgUrl": "", "musicTime": 60, "sortId": 1},
       {"musicName": "轻快", "musicUrl": "{base}static/music/light.mp3", "musicType": "2", "imgUrl": "", "musicTime": 60, "sortId": 1},
       {"musicName": "掌声", "musicUrl": "{base}static/music/applause.mp3", "musicType": "3", "imgUrl": "", "musicTime": 2, "sortId": 1}],
     "songs": [{"hash": "s1", "songName": "晨光", "singerName": "本地乐队", "durationSecond": 180}, {"hash": "s2", "songName": "暮雨", "singerName": "本地乐队", "durationSecond": 200}],
     "groupImTips": {"sendAllTips": "发送给全部粉丝", "sendAppointTips": "发送给指定粉丝", "contentCopyWriting": "消息需先通过审核。", "bottomCopyWriting": ""},
     "tips": {"imageTextTips": "分享此刻", "voiceTips": "录下你的声音", "topicTips": "参与话题"},
     "texts": {"rewardRule": "佣金从被邀请用户的消费中支付。", "cashRuleUrl": "{base}page/rules", "rewardIncomeCalcUrl": "{base}page/rules", "vipRankUrl": "{base}page/vip",
       "dynamicAudioGuideUrl": "{base}page/rules", "pkPlayRulerUrl": "{base}page/rules", "challengePrice": "10", "voiceListenPrice": 2, "voiceTapePrice": 5, "hideVisitorPrice": 10, "petUrl": "{base}page/rules",
       "filterWords": "fraud,scam"}
    }""";
}
