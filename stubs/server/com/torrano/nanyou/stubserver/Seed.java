// Stands in for the app server's catalog data (gifts, banners, topics, products, texts); written to the state directory on first start.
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
        db.flush();
    }

    static final String JSON = """
    {
     "pages": {"agreement": "<h3>User agreement</h3><p>Local test server.</p>", "privacy": "<h3>Privacy policy</h3><p>Local test server; data stays on this machine.</p>",
       "pay": "<h3>Recharge</h3><p>Payment is not available on this server.</p>", "vip": "<h3>VIP</h3><p>Purchase with coins in the app; payment is not available here.</p>",
       "rules": "<h3>Rules</h3><p>Earnings are recorded as notes; withdrawals stay pending.</p>"},
     "gifts": [
       {"id": "1", "name": "Rose", "price": "10", "status": "1", "image": "{base}static/gift/rose.png", "speciallyStatus": "0", "speciallyDuration": "0"},
       {"id": "2", "name": "Kiss", "price": "30", "status": "1", "image": "{base}static/gift/kiss.png", "speciallyStatus": "0", "speciallyDuration": "0"},
       {"id": "3", "name": "Teddy", "price": "66", "status": "1", "image": "{base}static/gift/teddy.png", "speciallyStatus": "1", "speciallyDuration": "3"},
       {"id": "4", "name": "Ring", "price": "188", "status": "1", "image": "{base}static/gift/ring.png", "speciallyStatus": "1", "speciallyDuration": "4"},
       {"id": "5", "name": "Yacht", "price": "520", "status": "1", "image": "{base}static/gift/yacht.png", "speciallyStatus": "1", "speciallyDuration": "5"},
       {"id": "38", "name": "Guardian", "price": "99", "status": "1", "image": "{base}static/gift/guardian.png", "speciallyStatus": "0", "speciallyDuration": "0"}],
     "giftNumbers": {"giftNumberConfig": {"giftNumberList": [{"giftNumber": "1", "giftBlessing": "One"}, {"giftNumber": "10", "giftBlessing": "Perfect"}, {"giftNumber": "66", "giftBlessing": "Smooth"}, {"giftNumber": "99", "giftBlessing": "Forever"}]}},
     "banners": [
       {"id": 1, "area": "homePage", "imgUrl": "{base}static/banner/home.png", "title": "Welcome", "description": "Meet new friends", "redirectType": 2, "redirectUrl": "{base}page/rules"},
       {"id": 2, "area": "recommend", "imgUrl": "{base}static/banner/trend.png", "title": "Share your day", "description": "Post a moment", "redirectType": 2, "redirectUrl": "{base}page/rules"},
       {"id": 3, "area": "topic", "imgUrl": "{base}static/banner/topic.png", "title": "Topics", "description": "Join a topic", "redirectType": 2, "redirectUrl": "{base}page/rules"},
       {"id": 4, "area": "reward", "imgUrl": "{base}static/banner/reward.png", "title": "Reward hall", "description": "Invite friends", "redirectType": 2, "redirectUrl": "{base}page/rules"},
       {"id": 5, "area": "recommend", "imgUrl": "{base}static/banner/hmt.png", "title": "港澳台", "description": "Users in Hong Kong, Macau and Taiwan", "redirectType": 3,
        "redirectUrl": "com.torrano.nanyou.ui.main.activity.MainListActivity", "param": "[{\\"key\\": \\"type\\", \\"value\\": \\"1\\"}, {\\"key\\": \\"title\\", \\"value\\": \\"港澳台\\"}]"},
       {"id": 6, "area": "recommend", "imgUrl": "{base}static/banner/pendant.png", "title": "头像挂件", "description": "Pendants for your photo", "redirectType": 3,
        "redirectUrl": "com.torrano.nanyou.ui.main.activity.PendantShopActivity"},
       {"id": 7, "area": "recommend", "imgUrl": "{base}static/banner/rec.png", "title": "推荐关注", "description": "Follow recommended users", "redirectType": 3,
        "redirectUrl": "com.torrano.nanyou.ui.main.activity.RecRandomActivity"},
       {"id": 8, "area": "recommend", "imgUrl": "{base}static/banner/users.png", "title": "用户列表", "description": "Users by sex and city", "redirectType": 3,
        "redirectUrl": "com.torrano.nanyou.ui.main.activity.CustomerListActivity"}],
     "topics": [
       {"id": 1, "title": "Daily life", "about": "What happened today", "imgUrl": "{base}static/topic/1.png", "label": "hot", "slogan": "Share it", "recommendStatus": true},
       {"id": 2, "title": "Music", "about": "Songs you love", "imgUrl": "{base}static/topic/2.png", "label": "new", "slogan": "Sing along", "recommendStatus": true},
       {"id": 3, "title": "Travel", "about": "Places you went", "imgUrl": "{base}static/topic/3.png", "label": "", "slogan": "Go", "recommendStatus": false}],
     "keywords": [{"id": 1, "keyWord": "morning", "type": "text"}, {"id": 2, "keyWord": "mood", "type": "text"}, {"id": 3, "keyWord": "sing", "type": "voice"}, {"id": 4, "keyWord": "story", "type": "voice"}],
     "labels": [{"id": 1, "labelName": "Singer"}, {"id": 2, "labelName": "Dancer"}, {"id": 3, "labelName": "Gamer"}],
     "vipProducts": [{"id": 1, "vipName": "VIP 1 month", "vipPrice": "300", "days": 30, "grade": 1, "description": "Badge and pendant", "vipBuyDescription": "Paid with coins", "vipImageUrl": "{base}static/vip/1.png"},
       {"id": 2, "vipName": "VIP 3 months", "vipPrice": "800", "days": 90, "grade": 2, "description": "Badge and pendant", "vipBuyDescription": "Paid with coins", "vipImageUrl": "{base}static/vip/2.png"}],
     "vipGrades": [{"vipGrade": 1, "flowerValue": 0}, {"vipGrade": 2, "flowerValue": 1000}, {"vipGrade": 3, "flowerValue": 5000}],
     "pendants": [{"id": 1, "pendantNickname": "Crown", "photoPendantUrl": "{base}static/pendant/crown.png", "price": "100", "chargeType": 1, "pendantType": 1, "days": 30},
       {"id": 2, "pendantNickname": "Halo", "photoPendantUrl": "{base}static/pendant/halo.png", "price": "200", "chargeType": 1, "pendantType": 2, "days": 30},
       {"id": 3, "pendantNickname": "Star", "photoPendantUrl": "{base}static/pendant/star.png", "price": "0", "chargeType": 0, "pendantType": 1, "days": 7},
       {"id": 4, "pendantNickname": "Wings", "photoPendantUrl": "{base}static/pendant/wings.png", "price": "50", "chargeType": 2, "pendantType": 2, "days": 30},
       {"id": 5, "pendantNickname": "Bow", "photoPendantUrl": "{base}static/pendant/bow.png", "price": "20", "chargeType": 2, "pendantType": 1, "days": 2}],
     "commodities": [{"id": 1, "name": "60 coins", "coin": 60, "coinPresent": 0, "price": 6, "priceUnit": "CNY", "coinUnit": "coins", "description": "", "payMode": 1, "isDel": 0, "tapechatNum": 0},
       {"id": 2, "name": "300 coins", "coin": 300, "coinPresent": 10, "price": 30, "priceUnit": "CNY", "coinUnit": "coins", "description": "", "payMode": 1, "isDel": 0, "tapechatNum": 0},
       {"id": 3, "name": "980 coins", "coin": 980, "coinPresent": 50, "price": 98, "priceUnit": "CNY", "coinUnit": "coins", "description": "", "payMode": 2, "isDel": 0, "tapechatNum": 0}],
     "payConfig": {"wxPayBuyUrl": "{base}page/pay", "buyUrl": "{base}page/pay", "wxPaySwitchType": 0, "aliPayBugUrl": "{base}page/pay", "aliPaySwitchType": 1, "withDrawUrl": "{base}page/rules"},
     "banks": [{"bankName": "支付宝", "bankCode": "1", "isBank": 0}, {"bankName": "工商银行", "bankCode": "102", "isBank": 1}, {"bankName": "建设银行", "bankCode": "105", "isBank": 1},
       {"bankName": "交通银行", "bankCode": "301", "isBank": 1}, {"bankName": "中信银行", "bankCode": "302", "isBank": 1}, {"bankName": "招商银行", "bankCode": "308", "isBank": 1}],
     "init": {"privacyClauseUrl": "{base}page/privacy", "userAgreementUrl": "{base}page/agreement", "icDefaultGirl": "", "icDefaultBoy": "", "isShowReminder": false, "showHowLongReminder": 24, "checkLocationTime": 24,
       "juvenileMode": {"openWarnText": "Teen mode limits some features.", "openedText": "Teen mode is on.", "openedPopupWarnText": "Teen mode is on.", "showPopUp": false, "showPopUpIntervalHour": 24, "setPasswordText": "Set a 4-digit password", "setUIText": "Teen mode"},
       "homePopUpConfig": {"isShow": false, "showIntervalHour": 24, "popUpImages": []}, "chatItem": {"changeBoardNums": 5, "continuitySendChatNumber": 10, "charVerificationLimitLength": 200}},
     "chatConfig": {"chatViewHeadText": "Be kind and respectful.", "chatViewSecondHeadText": "Never share payment details."},
     "videoInit": {"heartbeatVideo": 60, "askCallDurationThreshold": 60, "answerCallDurationThreshold": 60, "firstAskCheckInterval": 10, "secondAskCheckInterval": 30, "askCheckIntervalAfterCallDurationThreshold": 60,
       "firstAnswerCheckInterval": 10, "secondAnswerCheckInterval": 30, "answerCheckIntervalAfterCallDurationThreshold": 60, "videoStartAskPopUpTime": 0, "videoStartAnswerPopUpTime": 0, "videoStartAskPopUpImageUrl": "", "videoStartAnswerPopUpImageUrl": "",
       "topicShowSecond": 10, "topicShowSecondPeriod": 60, "contentNoticeMsg": "Keep the call civil.", "contentNoticeMsgShowSecond": 5, "contentNoticeMsgShowSecondPeriod": 300, "uploadAskInterval": 60, "uploadAnswerInterval": 60},
     "videoTopics": [{"topicId": 1, "topicContent": "Your favourite film?"}, {"topicId": 2, "topicContent": "Where would you travel?"}, {"topicId": 3, "topicContent": "Best food in your city?"}],
     "launch": {"id": 1, "showTime": 3, "title": "Welcome", "description": "", "imgUrl": "{base}static/launch.png", "redirectStatus": 0, "redirectStatusText": "", "redirectUrl": ""},
     "phoneBind": {"phoneBindingMode": 1, "popupTime": 1, "bindText": "Bind a phone number to keep your account safe", "passwordText": "Set a password to log in with your phone number"},
     "upgrade": {"versionCode": 3, "appver": "1.1.2", "apkUrl": "{base}oss/apk/nanyou-3.apk", "imgUrl": "", "updateLog": "", "isForceUpdate": false},
     "promptCopy": {"goldBoyUrl": "{base}page/rules", "goldGirlUrl": "{base}page/rules", "nicknameCopyWriting": "Nickname is reviewed before showing.", "nicknamePassCopyWriting": "Nickname approved.", "signatureCopyWriting": "Tell others about you."},
     "noteProducts": [{"id": 1, "productName": "Mug", "remark": "Ceramic", "exchangeProductPrice": "500", "stock": 10, "label": "", "imgUrl": "{base}static/product/mug.png"}],
     "noteRules": ["100 notes exchange for 100 coins", "Notes come from gifts and calls received"],
     "promoteProducts": {"personProductList": [{"productId": 1, "productName": "Profile on top (1 day)", "price": 100, "dynamicPromoteType": 11}],
       "dynamicProductList": [{"productId": 2, "productName": "Post on top (1 day)", "price": 50, "dynamicPromoteType": 2}], "personExampleUrl": "{base}page/rules", "dynamicExampleUrl": "{base}page/rules", "protocolUrl": "{base}page/rules"},
     "wall": {"mySelfPrice": 50, "withPrice": 80, "helpPrice": 50, "topPrice": 20},
     "pet": {"food": [{"foodUniqueKey": "apple", "foodName": "Apple", "foodPrice": 5, "foodImgUrl": "{base}static/pet/apple.png"}],
       "toy": [{"propsUniqueKey": "ball", "propsName": "Ball", "propsPrice": 10, "validityDay": "7", "propsImgUrl": "{base}static/pet/ball.png"}],
       "house": [{"propsUniqueKey": "hut", "propsName": "Hut", "propsPrice": 50, "validityDay": "30", "propsImgUrl": "{base}static/pet/hut.png"}],
       "dress": [{"propsUniqueKey": "hat", "propsName": "Hat", "propsPrice": 20, "validityDay": "30", "dressType": 1, "propsImgUrl": "{base}static/pet/hat.png"}]},
     "posters": [{"posterImageUrl": "{base}static/poster/1.png"}, {"posterImageUrl": "{base}static/poster/2.png"}],
     "quotes": [{"id": 1, "quotesContent": "Every day is a new start.", "quotesImageUrlOne": "{base}static/quote/1a.png", "quotesImageUrlTwo": "{base}static/quote/1b.png", "releaseTime": "2024-01-01"}],
     "classroom": [{"coverTitle": "Getting started", "coverContent": "How to make friends here", "coverImageUrl": "{base}static/class/1.png", "contentDetailUrl": "{base}page/rules", "description": "", "startTime": "2024-01-01"}],
     "accusation": ["Spam", "Fraud", "Pornography", "Harassment", "Other"],
     "musicBg": [{"musicName": "Calm", "musicUrl": "{base}static/music/calm.mp3", "musicType": "1", "imgUrl": "", "musicTime": 60, "sortId": 1}],
     "songs": [{"hash": "s1", "songName": "Morning Light", "singerName": "Local Band", "durationSecond": 180}, {"hash": "s2", "songName": "Evening Rain", "singerName": "Local Band", "durationSecond": 200}],
     "groupImTips": {"sendAllTips": "Send to all fans", "sendAppointTips": "Send to chosen fans", "contentCopyWriting": "Messages are reviewed first.", "bottomCopyWriting": ""},
     "tips": {"imageTextTips": "Share a moment", "voiceTips": "Record your voice", "topicTips": "Join the topic"},
     "texts": {"rewardRule": "The commission is paid from the invited user's spending.", "cashRuleUrl": "{base}page/rules", "rewardIncomeCalcUrl": "{base}page/rules", "vipRankUrl": "{base}page/vip",
       "dynamicAudioGuideUrl": "{base}page/rules", "pkPlayRulerUrl": "{base}page/rules", "challengePrice": "10", "voiceListenPrice": 2, "voiceTapePrice": 5, "hideVisitorPrice": 10, "petUrl": "{base}page/rules",
       "filterWords": "fraud,scam"}
    }""";
}
