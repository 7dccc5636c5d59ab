/*
 * Holds the detail view of one order: order-level status, amount, consignee, payment and delivery
 * fields, a list of OrderDetailVOList line items, and nested objects for the vendor, the invoice
 * and a ShowOrderButton set of action flags. All four nested types are non-static inner classes,
 * so each instance must be created through an enclosing OrdersDetails. Every method is a plain
 * getter or setter that stores and returns references without checks or copies. Almost every value
 * is a String, including amounts and yes/no style fields, so this class neither parses nor derives
 * anything. The only non-String scalars are the booleans and the int Type inside ShowOrderButton.
 */
package com.obtato.live.mvp.model.shopping;

import java.util.List;

/**
 * 订单详情
 */
public class OrdersDetails {

    private String OrderStatus;
    private String OrderNum;
    /**
     * Freight, ProTotalMoney, RealTotal and the two discounts are amounts stored as text. Nothing
     * here relates RealTotal to the other amounts, so any display built from them shows whatever
     * values were set.
     */
    private String Freight;
    private String ProTotalMoney;
    private String RealTotal;
    private String OrderTypeDiscount;
    private String CouponDiscount;
    private String Address;
    private String Tel;
    private String Consignee;
    /**
     * PayTypeStr and PayTypeId are set independently. Changing one does not update the other.
     */
    private String PayTypeStr;
    /**
     * Confirmreceipt and Ispaymentbutton are Strings here, whereas OrderList holds Confirmreceipt
     * as a boolean. A yes/no test on these values needs a string comparison that also handles
     * null.
     */
    private String Confirmreceipt;
    private String Ispaymentbutton;
    private String PayTypeId;
    private String PayStatus;
    private String Remark;
    private String CreateTime;
    private String VendorId;
    private String VendorShopName;
    /**
     * OrderId is a String here but an int in OrderList, so moving between the two models needs a
     * parse or a format step.
     */
    private String OrderId;
    /**
     * The field shares its name with the nested ShowOrderButton type, and Java resolves each use
     * by context. The field is null until set, so callers must check it before reading any action
     * flag.
     */
    private ShowOrderButton ShowOrderButton;
    /**
     * This String is separate from the boolean IsShowReject inside ShowOrderButton, and nothing
     * here links the two values.
     */
    private String IsShowRejectstr;
    /**
     * ECardCash, ExtraCash and PointAsCash also exist on each line item. The order-level values
     * are set independently and are not summed from the items.
     */
    private String ECardCash;
    private String ExtraCash;
    private String PointAsCash;
    /**
     * ShipMethod is held both here and on each line item, and no code keeps the two in step.
     */
    private String ShipMethod;

    /**
     * EstimatedArriveTimeEnabled and ArriveTimeType are text rather than boolean or int, so an
     * unset value reads null instead of false or 0.
     */
    private String EstimatedArriveTimeEnabled;
    private String ArriveTimeType;
    /**
     * As with ShowOrderButton, the fields Vendor and orderInvoice reuse their type names. The
     * lowercase orderInvoice names both the class and the field.
     */
    private Vendor Vendor;
    private  String DistributionType;
    private orderInvoice orderInvoice;
    private  Object   Credentials;
    /**
     * Invoice data for the order. Its OrderNum is independent of the outer OrderNum, and no code
     * copies one into the other. Creating one requires an existing OrdersDetails instance, as in
     * details.new orderInvoice().
     */
    public  class  orderInvoice{

        private String Id;
        private String OrderNum;
        private String InvoiceType;
        private String CompanyName;
        private String IdentifyNumber;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getOrderNum() {
            return OrderNum;
        }

        public void setOrderNum(String orderNum) {
            OrderNum = orderNum;
        }

        public String getInvoiceType() {
            return InvoiceType;
        }

        public void setInvoiceType(String invoiceType) {
            InvoiceType = invoiceType;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String companyName) {
            CompanyName = companyName;
        }

        public String getIdentifyNumber() {
            return IdentifyNumber;
        }

        public void setIdentifyNumber(String identifyNumber) {
            IdentifyNumber = identifyNumber;
        }
    }

    /**
     * Returns the stored invoice object itself, so setting fields on the result changes this
     * order's invoice. It is null until setOrderInvoice is called.
     */
    public orderInvoice getOrderInvoice() {
        return orderInvoice;
    }

    public void setOrderInvoice(orderInvoice orderInvoice) {
        this.orderInvoice = orderInvoice;
    }

    public Vendor getVendor() {
        return Vendor;
    }

    public void setVendor(Vendor vendor) {
        Vendor = vendor;
    }

    /**
     * Vendor details with Id, IsEnable, IsOpen and Status all held as text. ShopName and Id here
     * are separate from the outer VendorShopName and VendorId, which are set on their own.
     */
    public class Vendor {
        private String Id;
        private String Name;
        private String CreateTime;
        private String IsEnable;
        private String Phone;
        private String Status;
        private String IsOpen;
        private String ShopName;
        private String VendorInfo;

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

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getIsEnable() {
            return IsEnable;
        }

        public void setIsEnable(String isEnable) {
            IsEnable = isEnable;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getIsOpen() {
            return IsOpen;
        }

        public void setIsOpen(String isOpen) {
            IsOpen = isOpen;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String shopName) {
            ShopName = shopName;
        }

        public String getVendorInfo() {
            return VendorInfo;
        }

        public void setVendorInfo(String vendorInfo) {
            VendorInfo = vendorInfo;
        }
    }

    public String getShipMethod() {
        return ShipMethod;
    }

    public void setShipMethod(String shipMethod) {
        ShipMethod = shipMethod;
    }


    public String getOrderStatus() {
        return OrderStatus;
    }

    /**
     * Here and in the setters below that take a same-named parameter, this. is what writes the
     * field. Without it the value would be assigned back to the parameter and lost.
     */
    public void setOrderStatus(String OrderStatus) {
        this.OrderStatus = OrderStatus;
    }

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String OrderNum) {
        this.OrderNum = OrderNum;
    }

    public String getFreight() {
        return Freight;
    }

    public void setFreight(String Freight) {
        this.Freight = Freight;
    }

    public String getProTotalMoney() {
        return ProTotalMoney;
    }

    public void setProTotalMoney(String ProTotalMoney) {
        this.ProTotalMoney = ProTotalMoney;
    }

    public String getRealTotal() {
        return RealTotal;
    }

    public void setRealTotal(String RealTotal) {
        this.RealTotal = RealTotal;
    }

    public String getOrderTypeDiscount() {
        return OrderTypeDiscount;
    }

    public void setOrderTypeDiscount(String OrderTypeDiscount) {
        this.OrderTypeDiscount = OrderTypeDiscount;
    }

    public String getCouponDiscount() {
        return CouponDiscount;
    }

    public void setCouponDiscount(String CouponDiscount) {
        this.CouponDiscount = CouponDiscount;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public String getConsignee() {
        return Consignee;
    }

    public void setConsignee(String Consignee) {
        this.Consignee = Consignee;
    }

    public String getPayTypeStr() {
        return PayTypeStr;
    }

    public void setPayTypeStr(String PayTypeStr) {
        this.PayTypeStr = PayTypeStr;
    }

    public String getConfirmreceipt() {
        return Confirmreceipt;
    }

    public void setConfirmreceipt(String Confirmreceipt) {
        this.Confirmreceipt = Confirmreceipt;
    }

    public String getIspaymentbutton() {
        return Ispaymentbutton;
    }

    public void setIspaymentbutton(String Ispaymentbutton) {
        this.Ispaymentbutton = Ispaymentbutton;
    }

    /**
     * The line-item list is declared in the middle of the class, which Java allows. It is null
     * until set, so iterate over it only after a null check.
     */
    private List<OrderDetailVOList> OrderDetailVOList;

    public List<OrderDetailVOList> getOrderDetailVOList() {
        return OrderDetailVOList;
    }

    /**
     * Keeps the caller's list rather than a copy, so later additions or removals made to that list
     * show up through getOrderDetailVOList.
     */
    public void setOrderDetailVOList(List<OrderDetailVOList> OrderDetailVOList) {
        this.OrderDetailVOList = OrderDetailVOList;
    }

    public String getPayTypeId() {
        return PayTypeId;
    }

    public void setPayTypeId(String PayTypeId) {
        this.PayTypeId = PayTypeId;
    }

    public String getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(String PayStatus) {
        this.PayStatus = PayStatus;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
    public ShowOrderButton getShowOrderButton() {
        return ShowOrderButton;
    }

    public void setShowOrderButton(ShowOrderButton showOrderButton) {
        ShowOrderButton = showOrderButton;
    }

    public String getVendorId() {
        return VendorId;
    }

    public void setVendorId(String vendorId) {
        VendorId = vendorId;
    }

    public String getVendorShopName() {
        return VendorShopName;
    }

    public void setVendorShopName(String vendorShopName) {
        VendorShopName = vendorShopName;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getIsShowRejectstr() {
        return IsShowRejectstr;
    }

    public void setIsShowRejectstr(String isShowRejectstr) {
        IsShowRejectstr = isShowRejectstr;
    }

    public String getECardCash() {
        return ECardCash;
    }

    public void setECardCash(String ECardCash) {
        this.ECardCash = ECardCash;
    }

    public String getExtraCash() {
        return ExtraCash;
    }

    public void setExtraCash(String ExtraCash) {
        this.ExtraCash = ExtraCash;
    }

    public String getPointAsCash() {
        return PointAsCash;
    }

    public void setPointAsCash(String PointAsCash) {
        this.PointAsCash = PointAsCash;
    }

    /**
     * One line item of the order. Besides product fields it repeats order-level values such as
     * PayTypeId, Freight, the discounts, ShipMethod and OrderStatusId, so each item can carry its
     * own values. Nothing here compares them with the enclosing order's.
     */
    public class OrderDetailVOList {
        private String OrderId;
        private String ProductId;
        private String ProductName;
        private String FactPrice;
        private String Path;
        private String ProCommId;
        private String PayTypeId;
        private String Amount;
        private String ProductForm;
        private String IsComeHome;
        private String TotalAmount;
        private String TotalMoney;
        /**
         * Kept as text like Amount and TotalAmount, so comparing the shipped quantity with Amount
         * needs parsing by the caller.
         */
        private String fahuoNumber;//已发货数量所用
        private String RealTotal;
        private String OrderTypeDiscount;
        private String CouponDiscount;
        private String Freight;
        private String IsInvoice;
        private String FirstType;
        private String FirstTypeStr;
        private String SecondType;
        private String SecondTypeStr;
        private String DistributionMoney;
        /**
         * SkuId and ProductSkuId are stored separately, and setting one leaves the other
         * unchanged.
         */
        private String SkuId;
        private String Serviceplacecode;
        private String Deductible;
        private String Money;
        private String PointAsCash;
        private String ECardCash;
        private String ExtraCash;
        /**
         * The accessors keep this exact spelling, so getSalePirce and setSalePirce are the names
         * to call.
         */
        private String SalePirce;
        private String LevelDiscount;
        private String OrderStatusId;
        private String ShipMethod;
        private String PayStatusId;
        private String ProductSkuId;
        private String SpecStr;

        public String getOrderId() {
            return OrderId;
        }

        /**
         * The parameter has the same name as the field, so this. is needed for the assignment to
         * reach the field. Setters with lowercase parameters, such as setIsComeHome, assign
         * directly.
         */
        public void setOrderId(String OrderId) {
            this.OrderId = OrderId;
        }

        public String getProductId() {
            return ProductId;
        }

        public void setProductId(String ProductId) {
            this.ProductId = ProductId;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }
        public String getSpecStr() {
            return SpecStr;
        }

        public void setSpecStr(String specStr) {
            SpecStr = specStr;
        }

        public String getFactPrice() {
            return FactPrice;
        }

        public void setFactPrice(String FactPrice) {
            this.FactPrice = FactPrice;
        }

        public String getPath() {
            return Path;
        }

        public void setPath(String Path) {
            this.Path = Path;
        }

        public String getProCommId() {
            return ProCommId;
        }

        public void setProCommId(String ProCommId) {
            this.ProCommId = ProCommId;
        }

        public String getPayTypeId() {
            return PayTypeId;
        }

        public void setPayTypeId(String PayTypeId) {
            this.PayTypeId = PayTypeId;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public String getProductForm() {
            return ProductForm;
        }

        public void setProductForm(String ProductForm) {
            this.ProductForm = ProductForm;
        }

        public String getIsComeHome() {
            return IsComeHome;
        }

        public void setIsComeHome(String isComeHome) {
            IsComeHome = isComeHome;
        }

        public String getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(String TotalAmount) {
            this.TotalAmount = TotalAmount;
        }

        public String getTotalMoney() {
            return TotalMoney;
        }

        public void setTotalMoney(String TotalMoney) {
            this.TotalMoney = TotalMoney;
        }

        public String getRealTotal() {
            return RealTotal;
        }

        public void setRealTotal(String RealTotal) {
            this.RealTotal = RealTotal;
        }

        public String getOrderTypeDiscount() {
            return OrderTypeDiscount;
        }

        public void setOrderTypeDiscount(String OrderTypeDiscount) {
            this.OrderTypeDiscount = OrderTypeDiscount;
        }

        public String getCouponDiscount() {
            return CouponDiscount;
        }

        public void setCouponDiscount(String CouponDiscount) {
            this.CouponDiscount = CouponDiscount;
        }

        public String getFreight() {
            return Freight;
        }

        public void setFreight(String Freight) {
            this.Freight = Freight;
        }

        public String getIsInvoice() {
            return IsInvoice;
        }

        public void setIsInvoice(String IsInvoice) {
            this.IsInvoice = IsInvoice;
        }

        public String getFirstType() {
            return FirstType;
        }

        public void setFirstType(String FirstType) {
            this.FirstType = FirstType;
        }

        public String getFirstTypeStr() {
            return FirstTypeStr;
        }

        public void setFirstTypeStr(String FirstTypeStr) {
            this.FirstTypeStr = FirstTypeStr;
        }

        public String getSecondType() {
            return SecondType;
        }

        public void setSecondType(String SecondType) {
            this.SecondType = SecondType;
        }

        public String getSecondTypeStr() {
            return SecondTypeStr;
        }

        public void setSecondTypeStr(String SecondTypeStr) {
            this.SecondTypeStr = SecondTypeStr;
        }

        public String getDistributionMoney() {
            return DistributionMoney;
        }

        public void setDistributionMoney(String DistributionMoney) {
            this.DistributionMoney = DistributionMoney;
        }

        public String getSkuId() {
            return SkuId;
        }

        public void setSkuId(String SkuId) {
            this.SkuId = SkuId;
        }

        public String getServiceplacecode() {
            return Serviceplacecode;
        }

        public void setServiceplacecode(String Serviceplacecode) {
            this.Serviceplacecode = Serviceplacecode;
        }

        public String getDeductible() {
            return Deductible;
        }

        public void setDeductible(String Deductible) {
            this.Deductible = Deductible;
        }

        public String getMoney() {
            return Money;
        }

        public void setMoney(String Money) {
            this.Money = Money;
        }

        public String getPointAsCash() {
            return PointAsCash;
        }

        public void setPointAsCash(String PointAsCash) {
            this.PointAsCash = PointAsCash;
        }

        public String getECardCash() {
            return ECardCash;
        }

        public void setECardCash(String ECardCash) {
            this.ECardCash = ECardCash;
        }

        public String getExtraCash() {
            return ExtraCash;
        }

        public void setExtraCash(String ExtraCash) {
            this.ExtraCash = ExtraCash;
        }

        public String getSalePirce() {
            return SalePirce;
        }

        public void setSalePirce(String SalePirce) {
            this.SalePirce = SalePirce;
        }

        public String getLevelDiscount() {
            return LevelDiscount;
        }

        public void setLevelDiscount(String LevelDiscount) {
            this.LevelDiscount = LevelDiscount;
        }

        public String getOrderStatusId() {
            return OrderStatusId;
        }

        public void setOrderStatusId(String orderStatusId) {
            OrderStatusId = orderStatusId;
        }

        public String getShipMethod() {
            return ShipMethod;
        }

        public void setShipMethod(String shipMethod) {
            ShipMethod = shipMethod;
        }

        public String getPayStatusId() {
            return PayStatusId;
        }

        public void setPayStatusId(String payStatusId) {
            PayStatusId = payStatusId;
        }

        public String getProductSkuId() {
            return ProductSkuId;
        }

        public void setProductSkuId(String productSkuId) {
            ProductSkuId = productSkuId;
        }

        public String getFahuoNumber() {
            return fahuoNumber;
        }

        public void setFahuoNumber(String fahuoNumber) {
            this.fahuoNumber = fahuoNumber;
        }
    }
    public String getDistributionType() {
        return DistributionType;
    }

    public void setDistributionType(String distributionType) {
        DistributionType = distributionType;
    }

    public String getEstimatedArriveTimeEnabled() {
        return EstimatedArriveTimeEnabled;
    }

    public void setEstimatedArriveTimeEnabled(String estimatedArriveTimeEnabled) {
        EstimatedArriveTimeEnabled = estimatedArriveTimeEnabled;
    }

    public String getArriveTimeType() {
        return ArriveTimeType;
    }

    public void setArriveTimeType(String arriveTimeType) {
        ArriveTimeType = arriveTimeType;
    }
   /**
    * Action flags for the order screen. Every flag reads false until set. The accessors drop the
    * Is prefix, for example isCancel and setCancel for IsCancel, so JavaBeans introspection sees a
    * property named cancel rather than isCancel.
    */
   public class ShowOrderButton {
        private boolean IsCancel;//订单是否可取消
        private boolean IsPay;//订单是否可支付
        private boolean IsRefundMoney;////申请退款
        private boolean IsSeeLogistics;////  查看物流
        private boolean IsCinfirmReceipt;////  确认收货
        private boolean IsSalesReturn;////退货退款
        private boolean  IsReturnGoods;////  申请退货
        private boolean  IsShowReject;////  申请预约
        private boolean  IsShowEvaluate;//// 订单评价
        private boolean  IsArefundDetails;////  退款详情
        private boolean  IsOrderEvaluate;////订单评价
        private boolean  IsGoWriteOff;//去核销
        private boolean  IsPaiDan;//派单
        private boolean  IsFaHuo;//发货
        private boolean  IsHeTong;//合同
        /**
         * Type is a primitive int and reads 0 when unset. Zero is one of the modes listed on this
         * line, so an object whose Type was never set cannot be told apart from one explicitly set
         * to 0.
         */
        private int Type;//3:采购发货  2:供销==物流配送相当    1:自提==立即核销==线下支付相当  0：即时到家==外卖基本一样
        public boolean isCancel() {
            return IsCancel;
        }

        public void setCancel(boolean cancel) {
            IsCancel = cancel;
        }

        public boolean isPay() {
            return IsPay;
        }

        public void setPay(boolean pay) {
            IsPay = pay;
        }

        public boolean isRefundMoney() {
            return IsRefundMoney;
        }

        public void setRefundMoney(boolean refundMoney) {
            IsRefundMoney = refundMoney;
        }

        public boolean isSeeLogistics() {
            return IsSeeLogistics;
        }

        public void setSeeLogistics(boolean seeLogistics) {
            IsSeeLogistics = seeLogistics;
        }

        /**
         * The accessor names keep the field's spelling: isCinfirmReceipt and setCinfirmReceipt.
         */
        public boolean isCinfirmReceipt() {
            return IsCinfirmReceipt;
        }

        public void setCinfirmReceipt(boolean cinfirmReceipt) {
            IsCinfirmReceipt = cinfirmReceipt;
        }

        public boolean isSalesReturn() {
            return IsSalesReturn;
        }

        public void setSalesReturn(boolean salesReturn) {
            IsSalesReturn = salesReturn;
        }

        public boolean isReturnGoods() {
            return IsReturnGoods;
        }

        public void setReturnGoods(boolean returnGoods) {
            IsReturnGoods = returnGoods;
        }

        public boolean isShowReject() {
            return IsShowReject;
        }

        public void setShowReject(boolean showReject) {
            IsShowReject = showReject;
        }

        public boolean isShowEvaluate() {
            return IsShowEvaluate;
        }

        public void setShowEvaluate(boolean showEvaluate) {
            IsShowEvaluate = showEvaluate;
        }

        public boolean isArefundDetails() {
            return IsArefundDetails;
        }

        public void setArefundDetails(boolean arefundDetails) {
            IsArefundDetails = arefundDetails;
        }

        public boolean isOrderEvaluate() {
            return IsOrderEvaluate;
        }

        public void setOrderEvaluate(boolean orderEvaluate) {
            IsOrderEvaluate = orderEvaluate;
        }

        public boolean isGoWriteOff() {
            return IsGoWriteOff;
        }

        public void setGoWriteOff(boolean goWriteOff) {
            IsGoWriteOff = goWriteOff;
        }

        public boolean isPaiDan() {
            return IsPaiDan;
        }

        public void setPaiDan(boolean paiDan) {
            IsPaiDan = paiDan;
        }

       public boolean isFaHuo() {
           return IsFaHuo;
       }

       public void setFaHuo(boolean faHuo) {
           IsFaHuo = faHuo;
       }

       public int getType() {
           return Type;
       }

       public void setType(int type) {
           Type = type;
       }

       public boolean isHeTong() {
           return IsHeTong;
       }

       public void setHeTong(boolean heTong) {
           IsHeTong = heTong;
       }
   }
}
