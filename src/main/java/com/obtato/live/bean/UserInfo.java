/*
 * One profile record with a getter and a setter for every field, so the record can be changed
 * after it is read. Several facts come twice, as an int code and as a string (Sex/IsSex,
 * Flag/FlagStr, UserStatus/UserStatusStr), and no setter keeps the pair in step. Because it is
 * Serializable, the record can be carried in an Intent or a Bundle.
 */
package com.obtato.live.bean;

import java.io.Serializable;

/**
 * The signed-in user's profile. Current* is where the user works now; GestureCode is the unlock
 * pattern, checked on the device.
 */
public class UserInfo extends HttpResult<UserInfo.InfoBean> {

    /**
     * No serialVersionUID is declared, so adding, removing or retyping any field changes the
     * derived id, and older serialized copies fail to read back.
     */
    public static class InfoBean implements Serializable {
        /**
         * Id is an int while the Current* ids below are strings, so convert one side before
         * comparing them.
         */
        private int Id;
        private String AccountNumber;
        /**
         * Phone and AccountNumber are separate strings; changing the phone does not change
         * AccountNumber.
         */
        private String Phone;
        private String HeadImage;
        private String NickName;
        /**
         * NickName and Name are separate fields; neither getter falls back to the other when one
         * is missing.
         */
        private String Name;
        /**
         * Sex is the int code and IsSex is a separate string. setSex does not touch IsSex, so set
         * both when the value changes.
         */
        private int Sex;
        private String IsSex;
        /**
         * IDCard is held as a string exactly as sent and is independent of the UserIDCardInfo
         * record.
         */
        private String IDCard;
        /**
         * Age is stored on its own, not derived from BirthDateStr, so updating the birth date
         * leaves Age unchanged.
         */
        private int Age;
        private String BirthDateStr;
        /**
         * ProvinceIdStr, CityIdStr and DistrictIdStr are strings kept apart from the Current*
         * group below; setting one group leaves the other unchanged.
         */
        private String ProvinceIdStr;
        private String CityIdStr;
        private String DistrictIdStr;
        /**
         * Address and DetailedAddress are independent fields; neither setter builds one from the
         * other.
         */
        private String Address;
        private String DetailedAddress;
        /**
         * Flag and FlagStr, like UserStatus and UserStatusStr, are separate fields, and changing
         * the int does not refresh its string.
         */
        private int Flag;
        private String FlagStr;
        private int UserStatus;
        private String UserStatusStr;
        /**
         * LogonTime, CreateTime and UpdateTime are kept as strings exactly as received; nothing
         * here parses or orders them.
         */
        private String LogonTime;
        private String CreateTime;
        private String UpdateTime;
        private String FromInName;
        /**
         * The authentication fields are ints with no meaning assigned in this class. One that was
         * never set reads as 0, the same as a zero that was sent.
         */
        private int RealNameAuthentication;
        private int AlipayAuthentication;
        private int EnterpriseAuthentication;
        /**
         * Email and its EmailAuthentication state are set independently; setEmail does not reset
         * the state.
         */
        private String Email;
        private int EmailAuthentication;
        private int UserIdCardAuthentication;
        /**
         * The Current* ids are strings, unlike the int ids elsewhere. Integer.parseInt throws on
         * null or non-numeric text, so check them before converting.
         */
        private String CurrentProvinceId;
        private String CurrentCityId;
        private String CurrentDistrictId;
        /**
         * The Current*IdStr strings sit beside the ids, and setting an id leaves its string as it
         * was, so update both together.
         */
        private String CurrentProvinceIdStr;
        private String CurrentCityIdStr;
        private String CurrentDistrictIdStr;
        /**
         * CurrentAddress is independent of the Current* ids; setting the area does not rebuild it.
         */
        private String CurrentAddress;
        /**
         * UserCredit, AllPraiseCou, CardSum and InsuranceNumber are int counts, while HighPraise
         * is a string. Nothing here derives HighPraise from AllPraiseCou.
         */
        private int UserCredit;
        private int AllPraiseCou;
        private String HighPraise;
        private int CardSum;
        private int InsuranceNumber;
        /**
         * GestureCode is a plain string and is not transient, so Java serialization of the record
         * includes it.
         */
        private String GestureCode;

        public int getId() {
            return Id;
        }

        /**
         * Like every setter here, this one assigns the field and nothing else: no validation, no
         * change event and no update of related fields.
         */
        public void setId(int id) {
            Id = id;
        }

        public String getAccountNumber() {
            return AccountNumber;
        }

        public void setAccountNumber(String accountNumber) {
            AccountNumber = accountNumber;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getHeadImage() {
            return HeadImage;
        }

        public void setHeadImage(String headImage) {
            HeadImage = headImage;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int sex) {
            Sex = sex;
        }

        public String getIsSex() {
            return IsSex;
        }

        public void setIsSex(String isSex) {
            IsSex = isSex;
        }

        public String getIDCard() {
            return IDCard;
        }

        public void setIDCard(String idCard) {
            IDCard = idCard;
        }

        public int getAge() {
            return Age;
        }

        /**
         * setAge accepts any int, negative ones included, so callers must check the range.
         */
        public void setAge(int age) {
            Age = age;
        }

        public String getBirthDateStr() {
            return BirthDateStr;
        }

        public void setBirthDateStr(String birthDateStr) {
            BirthDateStr = birthDateStr;
        }

        public String getProvinceIdStr() {
            return ProvinceIdStr;
        }

        public void setProvinceIdStr(String provinceIdStr) {
            ProvinceIdStr = provinceIdStr;
        }

        public String getCityIdStr() {
            return CityIdStr;
        }

        public void setCityIdStr(String cityIdStr) {
            CityIdStr = cityIdStr;
        }

        public String getDistrictIdStr() {
            return DistrictIdStr;
        }

        public void setDistrictIdStr(String districtIdStr) {
            DistrictIdStr = districtIdStr;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getDetailedAddress() {
            return DetailedAddress;
        }

        public void setDetailedAddress(String detailedAddress) {
            DetailedAddress = detailedAddress;
        }

        public int getFlag() {
            return Flag;
        }

        public void setFlag(int flag) {
            Flag = flag;
        }

        public String getFlagStr() {
            return FlagStr;
        }

        public void setFlagStr(String flagStr) {
            FlagStr = flagStr;
        }

        public int getUserStatus() {
            return UserStatus;
        }

        public void setUserStatus(int userStatus) {
            UserStatus = userStatus;
        }

        public String getUserStatusStr() {
            return UserStatusStr;
        }

        public void setUserStatusStr(String userStatusStr) {
            UserStatusStr = userStatusStr;
        }

        public String getLogonTime() {
            return LogonTime;
        }

        public void setLogonTime(String logonTime) {
            LogonTime = logonTime;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String updateTime) {
            UpdateTime = updateTime;
        }

        public String getFromInName() {
            return FromInName;
        }

        public void setFromInName(String fromInName) {
            FromInName = fromInName;
        }

        public int getRealNameAuthentication() {
            return RealNameAuthentication;
        }

        public void setRealNameAuthentication(int realNameAuthentication) {
            RealNameAuthentication = realNameAuthentication;
        }

        public int getAlipayAuthentication() {
            return AlipayAuthentication;
        }

        public void setAlipayAuthentication(int alipayAuthentication) {
            AlipayAuthentication = alipayAuthentication;
        }

        public int getEnterpriseAuthentication() {
            return EnterpriseAuthentication;
        }

        public void setEnterpriseAuthentication(int enterpriseAuthentication) {
            EnterpriseAuthentication = enterpriseAuthentication;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String email) {
            Email = email;
        }

        public int getEmailAuthentication() {
            return EmailAuthentication;
        }

        public void setEmailAuthentication(int emailAuthentication) {
            EmailAuthentication = emailAuthentication;
        }

        public int getUserIdCardAuthentication() {
            return UserIdCardAuthentication;
        }

        public void setUserIdCardAuthentication(int userIdCardAuthentication) {
            UserIdCardAuthentication = userIdCardAuthentication;
        }

        public String getCurrentProvinceId() {
            return CurrentProvinceId;
        }

        public void setCurrentProvinceId(String currentProvinceId) {
            CurrentProvinceId = currentProvinceId;
        }

        public String getCurrentCityId() {
            return CurrentCityId;
        }

        public void setCurrentCityId(String currentCityId) {
            CurrentCityId = currentCityId;
        }

        public String getCurrentDistrictId() {
            return CurrentDistrictId;
        }

        public void setCurrentDistrictId(String currentDistrictId) {
            CurrentDistrictId = currentDistrictId;
        }

        public String getCurrentProvinceIdStr() {
            return CurrentProvinceIdStr;
        }

        public void setCurrentProvinceIdStr(String currentProvinceIdStr) {
            CurrentProvinceIdStr = currentProvinceIdStr;
        }

        public String getCurrentCityIdStr() {
            return CurrentCityIdStr;
        }

        public void setCurrentCityIdStr(String currentCityIdStr) {
            CurrentCityIdStr = currentCityIdStr;
        }

        public String getCurrentDistrictIdStr() {
            return CurrentDistrictIdStr;
        }

        public void setCurrentDistrictIdStr(String currentDistrictIdStr) {
            CurrentDistrictIdStr = currentDistrictIdStr;
        }

        public String getCurrentAddress() {
            return CurrentAddress;
        }

        public void setCurrentAddress(String currentAddress) {
            CurrentAddress = currentAddress;
        }

        public int getUserCredit() {
            return UserCredit;
        }

        public void setUserCredit(int userCredit) {
            UserCredit = userCredit;
        }

        public int getAllPraiseCou() {
            return AllPraiseCou;
        }

        public void setAllPraiseCou(int allPraiseCou) {
            AllPraiseCou = allPraiseCou;
        }

        public String getHighPraise() {
            return HighPraise;
        }

        public void setHighPraise(String highPraise) {
            HighPraise = highPraise;
        }

        public int getCardSum() {
            return CardSum;
        }

        public void setCardSum(int cardSum) {
            CardSum = cardSum;
        }

        public int getInsuranceNumber() {
            return InsuranceNumber;
        }

        public void setInsuranceNumber(int insuranceNumber) {
            InsuranceNumber = insuranceNumber;
        }

        public String getGestureCode() {
            return GestureCode;
        }

        /**
         * Passing null clears the stored pattern, after which getGestureCode returns null, so
         * callers must handle that case.
         */
        public void setGestureCode(String gestureCode) {
            GestureCode = gestureCode;
        }
    }
}
