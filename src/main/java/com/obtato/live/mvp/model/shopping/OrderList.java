/*
 * Holds one order as shown in an order list: order-level flags, amounts, status and vendor fields,
 * plus a list of line items of the nested OrderdetailList type. Every method is a plain getter or
 * setter. None of them validates, copies or derives a value, so nothing here keeps the totals
 * consistent with the line items. Until set, the booleans read false, the int OrderId reads 0, and
 * every reference field, including the item list, reads null.
 */
package com.obtato.live.mvp.model.shopping;

import java.util.List;

/**
 * 订单列表项
 */
public class OrderList {
    /**
     * These four flags and YesandNo are primitive booleans, so an order whose flags were never set
     * reads false for each of them. Their getters use the get prefix rather than is, for example
     * getIsComment.
     */
    private boolean IsComment;
    private boolean Confirmreceipt;
    private boolean IsGoPay;
    /**
     * The field has the same name as the nested type. Java tells them apart by context: a type
     * position means the class, an expression means the field. The getter returns this very list,
     * so adding or removing items through it changes this order.
     */
    private List<OrderdetailList> OrderdetailList;
    private String VendorId;
    private String VendorName;
    /**
     * Freight, TotalMoney, Total and RealTotal are amounts kept as text. This class does no
     * parsing or rounding, so any arithmetic is left to the caller, who must also handle null when
     * a value was never set.
     */
    private String Freight;
    private String TotalMoney;
    private boolean YesandNo;
    public List<OrderdetailList> getOrderdetailList() {
        return OrderdetailList;
    }
    public void setOrderdetailList(List<OrderdetailList> orderdetailList) {
        OrderdetailList = orderdetailList;
    }

    /**
     * Total is declared below its accessors. Java fields are visible throughout the class
     * regardless of where they are declared, so the order of declarations does not matter.
     */
    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    private String Total;
    /**
     * The order-level OrderId is an int and reads 0 when unset, while OrderdetailList.OrderId is a
     * String and reads null. Matching an item to its order therefore needs a conversion, for
     * example comparing String.valueOf(42) with "42".
     */
    private int OrderId;
    private String OrderNum;
    private String Type;
    public String getRealTotal() {
        return RealTotal;
    }

    public void setRealTotal(String total) {
        RealTotal = total;
    }

    private String RealTotal;
    public int getOrderId() {
        return OrderId;
    }
    public void setOrderId(int orderId) {
        OrderId = orderId;
    }
    public String getOrderNum() {
        return OrderNum;
    }
    public void setOrderNum(String orderNum) {
        OrderNum = orderNum;
    }
    public String getTotalMoney() {
        return TotalMoney;
    }
    public void setTotalMoney(String totalMoney) {
        TotalMoney = totalMoney;
    }

    public String getStrCreateTime() {
        return StrCreateTime;
    }

    public void setStrCreateTime(String strCreateTime) {
        StrCreateTime = strCreateTime;
    }

    private String StrCreateTime;

    public String getOrderStatusId() {
        return OrderStatusId;
    }

    public void setOrderStatusId(String orderStatusId) {
        OrderStatusId = orderStatusId;
    }

    private String OrderStatusId;

    public String getStrOrderStatus() {
        return StrOrderStatus;
    }

    public void setStrOrderStatus(String strOrderStatus) {
        StrOrderStatus = strOrderStatus;
    }

    private String StrOrderStatus;

    public String getPayTypeId() {
        return PayTypeId;
    }

    public void setPayTypeId(String payTypeId) {
        PayTypeId = payTypeId;
    }

    private String PayTypeId;
    public String getVendorId() {
        return VendorId;
    }
    public void setVendorId(String vendorId) {
        VendorId = vendorId;
    }
    public String getVendorName() {
        return VendorName;
    }
    public void setVendorName(String vendorName) {
        VendorName = vendorName;
    }
    public String getFreight() {
        return Freight;
    }
    public void setFreight(String freight) {
        Freight = freight;
    }
    public boolean getYesandNo() {
        return YesandNo;
    }

    public void setYesandNo(boolean canshu) {
        YesandNo = canshu;
    }

    public boolean getIsComment() {
        return IsComment;
    }

    /**
     * The parameter shadows the field, so this. is required. Without it the assignment would set
     * the parameter to itself and leave the field at false. The same applies to the two setters
     * that follow.
     */
    public void setIsComment(boolean IsComment) {
        this.IsComment = IsComment;
    }

    public boolean getConfirmreceipt() {
        return Confirmreceipt;
    }

    public void setConfirmreceipt(boolean Confirmreceipt) {
        this.Confirmreceipt = Confirmreceipt;
    }

    public boolean getIsGoPay() {
        return IsGoPay;
    }

    public void setIsGoPay(boolean IsGoPay) {
        this.IsGoPay = IsGoPay;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    private String OrderType;
    //订单最外层赋一个到家或者自提参数
    private String IsComeHome;

    public String getIsComeHome() {
        return IsComeHome;
    }

    public void setIsComeHome(String isComeHome) {
        IsComeHome = isComeHome;
    }
    //配送费赋最外层
    private String DispensePrice;

    public String getDispensePrice() {
        return DispensePrice;
    }

    public void setDispensePrice(String dispensePrice) {
        DispensePrice = dispensePrice;
    }

    private String CanPrintReceipt;

    public String getCanPrintReceipt() {
        return CanPrintReceipt;
    }

    public void setCanPrintReceipt(String canPrintReceipt) {
        CanPrintReceipt = canPrintReceipt;
    }

    private String ShipMethod;

    public String getShipMethod() {
        return ShipMethod;
    }

    public void setShipMethod(String shipMethod) {
        ShipMethod = shipMethod;
    }

    /**
     * This is a non-static inner class, so an instance can only be created through an enclosing
     * OrderList, and each item keeps a reference to that order. All of its fields are Strings that
     * read null until set.
     */
    public class OrderdetailList{
        private String OrderId;
        private String ProductId;
        private String ProductName;
        private String FactPrice;
        private String Path;
        private String Amount;
        private String ProductForm;
        private String TotalAmount;
        /**
         * The item-level TotalMoney and RealTotal are separate from the order-level fields of the
         * same names. No code here copies one into the other or checks that they agree.
         */
        private String TotalMoney;
        private String RealTotal;

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String orderId) {
            OrderId = orderId;
        }

        public String getProductId() {
            return ProductId;
        }

        public void setProductId(String productId) {
            ProductId = productId;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getFactPrice() {
            return FactPrice;
        }

        public void setFactPrice(String factPrice) {
            FactPrice = factPrice;
        }

        public String getPath() {
            return Path;
        }

        public void setPath(String path) {
            Path = path;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String amount) {
            Amount = amount;
        }

        public String getProductForm() {
            return ProductForm;
        }

        public void setProductForm(String productForm) {
            ProductForm = productForm;
        }

        public String getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            TotalAmount = totalAmount;
        }

        public String getTotalMoney() {
            return TotalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            TotalMoney = totalMoney;
        }

        public String getRealTotal() {
            return RealTotal;
        }

        public void setRealTotal(String realTotal) {
            RealTotal = realTotal;
        }
    }
}
