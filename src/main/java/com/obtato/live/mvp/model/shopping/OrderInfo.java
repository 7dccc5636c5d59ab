/*
 * Models order data as a tree: OrderInfo holds a header of totals, a list of per-vendor groups,
 * the delivery Address and a list of PayType values, and each vendor group holds its cart lines, a
 * Vendor and a UserTakeInfo. Every amount, count, flag and id in the nested types is a String, so
 * callers must parse it before any arithmetic or comparison and handle null or non-numeric text.
 * The nested types are non-static inner classes, so creating one in Java code needs an enclosing
 * instance, as in orderInfo.new Vendor().
 */
package com.obtato.live.mvp.model.shopping;

import com.obtato.live.mvp.model.PayType;

import java.util.List;

/**
 * All fields are private and reached only through the accessors, which store and return references
 * without copying, so changing a returned list changes this object.
 */
public class OrderInfo {
    /**
     * The field shares its name with the inner class VendorShoppingCartItemsList. Java keeps
     * variable and type names apart, and in expressions such as the setter's assignment the bare
     * name resolves to the field; the same holds for ShoppingCartHeaderInfo below.
     */
    private List<VendorShoppingCartItemsList> VendorShoppingCartItemsList;
    private ShoppingCartHeaderInfo ShoppingCartHeaderInfo;
    /**
     * DeliveryAddress is the shopping Address type, so when parsed by Gson its Consignee, Phone
     * and ConsigneeAddress keys also accept lowercase spellings here.
     */
    private Address DeliveryAddress;
    /**
     * A null list is kept as received rather than replaced by an empty one, so loops over
     * getPayTypelist need a null check first.
     */
    private List<PayType> PayTypelist;

    public List<PayType> getPayTypelist() {
        return PayTypelist;
    }

    public void setPayTypelist(List<PayType> payTypelist) {
        PayTypelist = payTypelist;
    }

    public Address getDeliveryAddress() {
        return DeliveryAddress;
    }

    public void setDeliveryAddress(Address deliveryAddress) {
        DeliveryAddress = deliveryAddress;
    }

    public ShoppingCartHeaderInfo getShoppingCartHeaderInfo() {
        return ShoppingCartHeaderInfo;
    }

    public void setShoppingCartHeaderInfo(ShoppingCartHeaderInfo shoppingCartHeaderInfo) {
        ShoppingCartHeaderInfo = shoppingCartHeaderInfo;
    }

    public List<VendorShoppingCartItemsList> getVendorShoppingCartItemsList() {
        return VendorShoppingCartItemsList;
    }

    public void setVendorShoppingCartItemsList(List<VendorShoppingCartItemsList> vendorShoppingCartItemsList) {
        VendorShoppingCartItemsList = vendorShoppingCartItemsList;
    }

    /**
     * Holds the order-wide amounts as received Strings. Nothing here computes ActualPayPrice or
     * any other total from the rest, so the values agree only as far as the source that fills them
     * makes them agree.
     */
    public class ShoppingCartHeaderInfo {

        public String getTotalPrice() {
            return TotalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            TotalPrice = totalPrice;
        }

        /**
         * Under Gson's default naming each JSON key is the field name itself, e.g. TotalPrice, so
         * renaming a field here changes which key is read.
         */
        private String TotalPrice;
        private String Flag;
        private String Point;
        private String OrderEventDiscountMoney;
        private String FreightPrice;
        private String ActualPayPrice;
        private String CouponDiscountMoney;
        private String MaxUsableCash;//最大可用余额
        private String MaxUsableECardCash;//最大可用电子卡
        private String MaxUsableExtraCash;//最大可用优惠金额
        private String ECardCash;//电子卡金额
        private String ExtraCash;//优惠余额

        public String getFlag() {
            return Flag;
        }

        public void setFlag(String flag) {
            Flag = flag;
        }

        public String getPoint() {
            return Point;
        }

        public void setPoint(String point) {
            Point = point;
        }

        public String getOrderEventDiscountMoney() {
            return OrderEventDiscountMoney;
        }

        public void setOrderEventDiscountMoney(String orderEventDiscountMoney) {
            OrderEventDiscountMoney = orderEventDiscountMoney;
        }

        public String getFreightPrice() {
            return FreightPrice;
        }

        public void setFreightPrice(String freightPrice) {
            FreightPrice = freightPrice;
        }

        public String getActualPayPrice() {
            return ActualPayPrice;
        }

        public void setActualPayPrice(String actualPayPrice) {
            ActualPayPrice = actualPayPrice;
        }

        public String getCouponDiscountMoney() {
            return CouponDiscountMoney;
        }

        public void setCouponDiscountMoney(String couponDiscountMoney) {
            CouponDiscountMoney = couponDiscountMoney;
        }

        public String getMaxUsableCash() {
            return MaxUsableCash;
        }

        public void setMaxUsableCash(String maxUsableCash) {
            MaxUsableCash = maxUsableCash;
        }

        public String getMaxUsableECardCash() {
            return MaxUsableECardCash;
        }

        public void setMaxUsableECardCash(String maxUsableECardCash) {
            MaxUsableECardCash = maxUsableECardCash;
        }

        public String getMaxUsableExtraCash() {
            return MaxUsableExtraCash;
        }

        public void setMaxUsableExtraCash(String maxUsableExtraCash) {
            MaxUsableExtraCash = maxUsableExtraCash;
        }

        public String getECardCash() {
            return ECardCash;
        }

        public void setECardCash(String ECardCash) {
            // The parameter shadows the field ECardCash, so the assignment must go through this.;
            // without it the parameter would be assigned to itself and the field would stay
            // unchanged.
            this.ECardCash = ECardCash;
        }

        public String getExtraCash() {
            return ExtraCash;
        }

        public void setExtraCash(String extraCash) {
            ExtraCash = extraCash;
        }


    }

    /**
     * One vendor's group within the order: delivery and threshold flags, arrival time, shipping
     * methods, coupon, freight and totals, the Vendor, pick-up info and the cart lines for that
     * vendor.
     */
    public class VendorShoppingCartItemsList {
        private String DistributionType;
        /**
         * Yes/no values such as IsOverDistributionRange, PostAmountThresholdEnabled and
         * SubmitOrderEnabled are Strings, not booleans, so callers compare text and must treat
         * null as a separate case.
         */
        private String  IsOverDistributionRange;
        private String  PostAmountThresholdEnabled;
        private String PostAmountThreshold;
        private String EstimatedArriveTimeEnabled;
        private String EstimatedArriveTimeInMinute;
        private String TakeOutPrice;
        private String  PreferredStoreId;
        private String SubmitOrderEnabled;//是否可以提交订单
        private int[] SupportShipMethod;//支持的配送方式

        public String getPostAmountThreshold() {
            return PostAmountThreshold;
        }

        public String getTakeOutPrice() {
            return TakeOutPrice;
        }

        public void setTakeOutPrice(String takeOutPrice) {
            TakeOutPrice = takeOutPrice;
        }

        public String getIsOverDistributionRange() {
            return IsOverDistributionRange;
        }

        public void setIsOverDistributionRange(String isOverDistributionRange) {
            IsOverDistributionRange = isOverDistributionRange;
        }

        public String getPostAmountThresholdEnabled() {
            return PostAmountThresholdEnabled;
        }

        public void setPostAmountThresholdEnabled(String postAmountThresholdEnabled) {
            PostAmountThresholdEnabled = postAmountThresholdEnabled;
        }

        // 满足免运费的额度
        public void setPostAmountThreshold(String postAmountThreshold) {
            PostAmountThreshold = postAmountThreshold;
        }
        //是否需要配送时间
        public String getEstimatedArriveTimeEnabled() {
            return EstimatedArriveTimeEnabled;
        }

        public void setEstimatedArriveTimeEnabled(String estimatedArriveTimeEnabled) {
            EstimatedArriveTimeEnabled = estimatedArriveTimeEnabled;
        }

        public String getEstimatedArriveTimeInMinute() {
            return EstimatedArriveTimeInMinute;
        }

        public void setEstimatedArriveTimeInMinute(String estimatedArriveTimeInMinute) {
            EstimatedArriveTimeInMinute = estimatedArriveTimeInMinute;
        }

        public String getPreferredStoreId() {
            return PreferredStoreId;
        }

        public void setPreferredStoreId(String preferredStoreId) {
            PreferredStoreId = preferredStoreId;
        }

        public String getSubmitOrderEnabled() {
            return SubmitOrderEnabled;
        }

        public void setSubmitOrderEnabled(String submitOrderEnabled) {
            SubmitOrderEnabled = submitOrderEnabled;
        }

        /**
         * Returns the stored array itself, so writing into the returned array changes this object;
         * a caller that needs its own values must copy it.
         */
        public int[] getSupportShipMethod() {
            return SupportShipMethod;
        }

        public void setSupportShipMethod(int[] supportShipMethod) {
            SupportShipMethod = supportShipMethod;
        }

        public String getDistributionType() {
            return DistributionType;
        }

        public void setDistributionType(String distributionType) {
            DistributionType = distributionType;
        }

        private String IsNeedUserTake;
        /**
         * As with the outer fields, this field shares its type's name, and in the accessors the
         * bare name resolves to the field.
         */
        private UserTakeInfo UserTakeInfo;
        private String ShipMethod;
        /**
         * ShoppingCartItemsTotalPrice, TotalPrice, Freight, UseCouponMoney, TotalPoint and
         * TotalAmount are separate received values; this class never adds or subtracts them.
         */
        private String ShoppingCartItemsTotalPrice;
        private String TotalPrice;
        private String UseCouponId;
        private String UseCouponItemId;
        private String UseCouponMoney;
        private String Freight;
        private String TotalPoint;
        private String TotalAmount;
        private String NeedIgnoreFreight;
        private String OrderFullFreightType;
        private String OrderFullAmount;
        private Vendor Vendor;
        /**
         * Holds this group's cart lines; null is kept as received, so loops over
         * getShoppingCartList need a null check.
         */
        private List<ShoppingCartList> ShoppingCartList;

        public String getNeedIgnoreFreight() {
            return NeedIgnoreFreight;
        }

        public void setNeedIgnoreFreight(String needIgnoreFreight) {
            NeedIgnoreFreight = needIgnoreFreight;
        }

        public String getOrderFullFreightType() {
            return OrderFullFreightType;
        }

        public void setOrderFullFreightType(String orderFullFreightType) {
            OrderFullFreightType = orderFullFreightType;
        }

        public String getOrderFullAmount() {
            return OrderFullAmount;
        }

        public void setOrderFullAmount(String orderFullAmount) {
            OrderFullAmount = orderFullAmount;
        }

        public String getFreight() {
            return Freight;
        }

        public void setFreight(String freight) {
            Freight = freight;
        }

        public String getTotalPoint() {
            return TotalPoint;
        }

        public void setTotalPoint(String totalPoint) {
            TotalPoint = totalPoint;
        }

        public String getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            TotalAmount = totalAmount;
        }

        public String getIsNeedUserTake() {
            return IsNeedUserTake;
        }

        public void setIsNeedUserTake(String isNeedUserTake) {
            IsNeedUserTake = isNeedUserTake;
        }

        public UserTakeInfo getUserTakeInfo() {
            return UserTakeInfo;
        }

        public void setUserTakeInfo(UserTakeInfo userTakeInfo) {
            UserTakeInfo = userTakeInfo;
        }

        public String getShipMethod() {
            return ShipMethod;
        }

        public void setShipMethod(String shipMethod) {
            ShipMethod = shipMethod;
        }

        public List<ShoppingCartList> getShoppingCartList() {
            return ShoppingCartList;
        }

        public void setShoppingCartList(List<ShoppingCartList> shoppingCartList) {
            ShoppingCartList = shoppingCartList;
        }

        public String getShoppingCartItemsTotalPrice() {
            return ShoppingCartItemsTotalPrice;
        }

        public void setShoppingCartItemsTotalPrice(String shoppingCartItemsTotalPrice) {
            ShoppingCartItemsTotalPrice = shoppingCartItemsTotalPrice;
        }

        public String getTotalPrice() {
            return TotalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            TotalPrice = totalPrice;
        }

        public String getUseCouponId() {
            return UseCouponId;
        }

        public void setUseCouponId(String useCouponId) {
            UseCouponId = useCouponId;
        }

        public String getUseCouponItemId() {
            return UseCouponItemId;
        }

        public void setUseCouponItemId(String useCouponItemId) {
            UseCouponItemId = useCouponItemId;
        }

        public String getUseCouponMoney() {
            return UseCouponMoney;
        }

        public void setUseCouponMoney(String useCouponMoney) {
            UseCouponMoney = useCouponMoney;
        }

        public Vendor getVendor() {
            return Vendor;
        }

        public void setVendor(Vendor vendor) {
            Vendor = vendor;
        }
    }

    /**
     * Each instance is one element of a group's cart-line list: product and SKU ids, name, prices,
     * picture, stock and check state, points, vendor id, quantities, weight and distribution type.
     */
    public class ShoppingCartList {
        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getProductId() {
            return ProductId;
        }

        public void setProductId(String productId) {
            ProductId = productId;
        }

        public String getProductSKU_Id() {
            return ProductSKU_Id;
        }

        public void setProductSKU_Id(String productSKU_Id) {
            ProductSKU_Id = productSKU_Id;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String amount) {
            Amount = amount;
        }

        public String getProductSaleName() {
            return ProductSaleName;
        }

        public void setProductSaleName(String productSaleName) {
            ProductSaleName = productSaleName;
        }

        public String getProductPrice() {
            return ProductPrice;
        }

        public void setProductPrice(String productPrice) {
            ProductPrice = productPrice;
        }

        public String getProductPic() {
            return ProductPic;
        }

        public void setProductPic(String productPic) {
            ProductPic = productPic;
        }

        public String getPoint() {
            return Point;
        }

        public void setPoint(String point) {
            Point = point;
        }

        public String getIsStock() {
            return IsStock;
        }

        public void setIsStock(String isStock) {
            IsStock = isStock;
        }

        public String getStock() {
            return Stock;
        }

        public void setStock(String stock) {
            Stock = stock;
        }

        public String getIsCheck() {
            return IsCheck;
        }

        public void setIsCheck(String isCheck) {
            IsCheck = isCheck;
        }

        public String getTotalPoint() {
            return TotalPoint;
        }

        public void setTotalPoint(String totalPoint) {
            TotalPoint = totalPoint;
        }

        public String getProductStatus() {
            return ProductStatus;
        }

        public void setProductStatus(String productStatus) {
            ProductStatus = productStatus;
        }

        public String getSpeStr() {
            return speStr;
        }

        public void setSpeStr(String speStr) {
            // Assigns through this. because the parameter shadows the field speStr.
            this.speStr = speStr;
        }

        public String getVendorId() {
            return VendorId;
        }

        public void setVendorId(String vendorId) {
            VendorId = vendorId;
        }

        public String getInitialQuantity() {
            return InitialQuantity;
        }

        public void setInitialQuantity(String initialQuantity) {
            InitialQuantity = initialQuantity;
        }

        private String Id;
        private String ProductId;
        private String ProductSKU_Id;
        /**
         * Amount, InitialQuantity, productCount, Stock and IsStock are all Strings with no
         * relation enforced here, so any stock or quantity check must parse and compare them in
         * calling code.
         */
        private String Amount;
        private String ProductSaleName;
        private String ProductPrice;
        private String ProductPic;
        private String Point;
        private String IsStock;
        private String Stock;
        private String IsCheck;
        private String TotalPoint;
        private String ProductStatus;
        private String VendorId;
        private String InitialQuantity;
        /**
         * productCount and speStr begin with a lowercase letter unlike the other fields, so under
         * Gson's default naming their keys are lowercase-initial while the rest are capitalized.
         */
        private String productCount;
        private String speStr;
        /**
         * SalePrice, MarketPrice and ProductPrice are three independent Strings; no code here
         * chooses among them.
         */
        private String SalePrice;
        private String MarketPrice;
        /**
         * FrieightPrice is spelled as shown; renaming it changes the key matched when fields are
         * bound by name.
         */
        private String FrieightPrice;
        private String Weight;
        private String DistributionType;

        public String getProductCount() {
            return productCount;
        }

        public void setProductCount(String productCount) {
            this.productCount = productCount;
        }

        public String getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(String salePrice) {
            SalePrice = salePrice;
        }

        public String getMarketPrice() {
            return MarketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            MarketPrice = marketPrice;
        }

        public String getFrieightPrice() {
            return FrieightPrice;
        }

        public void setFrieightPrice(String frieightPrice) {
            FrieightPrice = frieightPrice;
        }

        public String getWeight() {
            return Weight;
        }

        public void setWeight(String weight) {
            Weight = weight;
        }

        public String getDistributionType() {
            return DistributionType;
        }

        public void setDistributionType(String distributionType) {
            DistributionType = distributionType;
        }
    }

    /**
     * The vendor of one group: id, name, shop name, phone, contact, logo path and address text.
     */
    public class Vendor {
        private String WapLogoPath;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String shopName) {
            ShopName = shopName;
        }

        public String getWapLogoPath() {
            return WapLogoPath;
        }

        public void setWapLogoPath(String wapLogoPath) {
            WapLogoPath = wapLogoPath;
        }

        public String getContact() {
            return Contact;
        }

        public void setContact(String contact) {
            Contact = contact;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        private String Id;
        private String Name;
        private String Phone;
        private String ShopName;
        private String Contact;
        /**
         * Address here is a plain String, not the shopping Address class; inside Vendor the bare
         * name in an expression resolves to this field, so the accessors need no qualification.
         */
        private String Address;
    }


    /**
     * Both fields are private with no accessors, so outside OrderInfo they can only be set or read
     * by reflection, as field-based JSON binding does; callers of getUserTakeInfo receive an
     * object whose values they cannot reach directly.
     */
    public class UserTakeInfo {
        private String UserTakeDateSpan;

        private String UserTakeSupportStore;
    }


}
