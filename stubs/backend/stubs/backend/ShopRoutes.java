// Part of the backend stand-in (see Backend.java): the shop on ApiUtil.getDiyShowApi() — product types, the cart,
// orders, delivery addresses and pay types. Products, vendors and pay types come from the data file; carts, orders
// and addresses are stored per user, and stock and totals are computed from them. Payment info is made up from the
// stored order and kept on it as PayInfo (the pay stand-ins never pay); admin/ShopOrderState moves an order on as the platform would.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopRoutes {

    static final int UNPAID = 5, CLOSED = 3;
    static final Map<Integer, String> STATES = new LinkedHashMap<>();

    static {
        STATES.put(UNPAID, "待支付");
        STATES.put(10, "待发货");
        STATES.put(11, "待收货");
        STATES.put(6, "待评价");
        STATES.put(CLOSED, "已关闭");
    }

    static void register(Backend b) {
        for (JsonElement e : b.list("shopProducts")) {
            b.table("shopProducts").add(e.getAsJsonObject());
        }
        b.route("Common/GetProductType", r -> {
            JsonArray types = b.list("shopProductTypes");
            for (JsonElement t : types) {
                for (JsonElement c : t.getAsJsonObject().getAsJsonArray("list")) {
                    JsonObject o = c.getAsJsonObject();
                    o.addProperty("CategotyMobilePic", r.abs(o.get("CategotyMobilePic").getAsString()));
                }
            }
            return types;
        });
        b.route("OrdersH5/GetPayType", r -> b.list("shopPayTypes"));

        // ---- cart ----
        b.route("ShoppingH5/AddShoppingCart", r -> {
            String uid = r.user().get("Id").getAsString();
            JsonObject p = product(b, r.need("id", "请选择商品"));
            JsonObject line = null;
            for (JsonObject c : b.where("shopCart", "UserId", uid)) {
                if (c.get("ProductId").getAsString().equals(p.get("Id").getAsString())) {
                    line = c;
                }
            }
            int amount = (line == null ? 0 : line.get("Amount").getAsInt()) + Math.max(r.i("amount", 1), 1);
            amount = Math.max(amount, p.get("InitialQuantity").getAsInt());
            checkAmount(p, amount);
            if (line == null) {
                line = new JsonObject();
                line.addProperty("UserId", uid);
                line.addProperty("ProductId", p.get("Id").getAsString());
                line.addProperty("IsCheck", 1);
                b.add("shopCart", line);
            }
            line.addProperty("Amount", amount);
            return new Backend.Reply("已加入购物车", null);
        });
        b.route("ShoppingH5/ShoppingCartList", r -> {
            Map<String, JsonObject> vendors = new LinkedHashMap<>();
            BigDecimal total = BigDecimal.ZERO;
            int count = 0;
            for (JsonObject c : b.where("shopCart", "UserId", r.user().get("Id").getAsString())) {
                JsonObject p = product(b, c.get("ProductId").getAsString());
                String vid = p.get("VendorId").getAsString();
                JsonObject v = vendors.get(vid);
                if (v == null) {
                    v = new JsonObject();
                    v.addProperty("Id", vid);
                    v.addProperty("Name", vendor(b, vid).get("ShopName").getAsString());
                    v.addProperty("IsCheck", 1);
                    v.add("List", new JsonArray());
                    vendors.put(vid, v);
                }
                int amount = c.get("Amount").getAsInt();
                int check = c.get("IsCheck").getAsInt();
                JsonObject line = new JsonObject();
                line.addProperty("Id", c.get("Id").getAsString());
                line.addProperty("Vid", vid);
                line.addProperty("ProductId", p.get("Id").getAsString());
                line.addProperty("Name", p.get("Name").getAsString());
                line.addProperty("Img", r.abs(p.get("Img").getAsString()));
                line.addProperty("SalePrice", p.get("SalePrice").getAsString());
                line.addProperty("SpeStr", p.get("SpeStr").getAsString());
                line.addProperty("Amount", amount);
                line.addProperty("InitialQuantity", p.get("InitialQuantity").getAsInt());
                line.addProperty("Stock", p.get("Stock").getAsInt());
                line.addProperty("IsStock", amount < p.get("Stock").getAsInt());
                line.addProperty("IsCheck", check);
                v.getAsJsonArray("List").add(line);
                if (check == 1) {
                    total = total.add(price(p).multiply(BigDecimal.valueOf(amount)));
                    count += amount;
                } else {
                    v.addProperty("IsCheck", 0);
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("Total", String.valueOf(count));
            info.addProperty("TotalPrice", money(total));
            info.addProperty("ShoppingCartType", 0);
            JsonArray list = new JsonArray();
            vendors.values().forEach(list::add);
            info.add("List", list);
            return info;
        });
        b.route("ShoppingH5/CKCartItem", r -> {
            String vid = r.s("vid"), id = r.s("id");
            for (JsonObject c : b.where("shopCart", "UserId", r.user().get("Id").getAsString())) {
                boolean all = "0".equals(vid) && "0".equals(id);
                boolean vendor = "0".equals(id) && product(b, c.get("ProductId").getAsString()).get("VendorId").getAsString().equals(vid);
                if (all || vendor || c.get("Id").getAsString().equals(id)) {
                    c.addProperty("IsCheck", r.i("isck", 0) == 1 ? 1 : 0);
                }
            }
            return null;
        });
        b.route("ShoppingH5/SetCartNumber", r -> {
            JsonObject c = cartLine(b, r, r.s("id"));
            checkAmount(product(b, c.get("ProductId").getAsString()), r.i("amount", 0));
            c.addProperty("Amount", r.i("amount", 0));
            return null;
        });
        b.route("ShoppingH5/DeleteShoppingCart", r -> {
            List<JsonObject> gone = new ArrayList<>();
            for (String id : r.need("sptrId", "请选择删除商品").split(",")) {
                gone.add(cartLine(b, r, id.trim()));
            }
            b.table("shopCart").removeAll(gone);
            return new Backend.Reply("删除成功", null);
        });

        // ---- placing orders ----
        b.route("OrdersH5/GetOrderInfoByShopCar", r -> orderInfo(b, r, checkedLines(b, r)));
        b.route("OrdersH5/GetOrderInfoByNow", r -> orderInfo(b, r, nowLine(b, r, r.i("amount", 1))));
        b.route("OrdersH5/AddOrderByCar", r -> {
            List<JsonObject> lines = checkedLines(b, r);
            JsonObject info = addOrders(b, r, lines);
            b.table("shopCart").removeAll(lines);
            return info;
        });
        b.route("OrdersH5/AddOrderByNow", r -> addOrders(b, r, nowLine(b, r, r.i("amount", 1))));

        // ---- my orders ----
        b.route("OrdersH5/GetOrderList", r -> {
            int status = r.i("status", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : b.where("shopOrders", "UserId", r.user().get("Id").getAsString())) {
                int s = o.get("Status").getAsInt();
                if (status != 0 && s != status) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("OrderId", o.get("Id").getAsInt());
                row.addProperty("OrderNum", o.get("OrderNum").getAsString());
                row.addProperty("VendorId", o.get("VendorId").getAsString());
                row.addProperty("VendorName", o.get("VendorName").getAsString());
                row.addProperty("OrderStatusId", String.valueOf(s));
                row.addProperty("StrOrderStatus", STATES.get(s));
                row.addProperty("StrCreateTime", o.get("CreateTime").getAsString());
                row.addProperty("Freight", o.get("Freight").getAsString());
                row.addProperty("TotalMoney", o.get("ProTotalMoney").getAsString());
                row.addProperty("RealTotal", o.get("RealTotal").getAsString());
                row.addProperty("PayTypeId", o.get("PayTypeId").getAsString());
                row.addProperty("IsGoPay", s == UNPAID);
                row.addProperty("YesandNo", s == UNPAID);
                row.addProperty("Confirmreceipt", s == 11);
                row.addProperty("IsComment", s == 6);
                row.add("OrderdetailList", o.get("Items").deepCopy());
                out.add(row);
            }
            Collections.reverse(out);
            return r.page(out);
        });
        b.route("OrdersH5/GetOrderInfo", r -> {
            JsonObject o = order(b, r);
            int s = o.get("Status").getAsInt();
            JsonObject info = new JsonObject();
            for (String k : new String[]{"OrderNum", "Freight", "ProTotalMoney", "RealTotal", "Consignee", "Tel", "Address",
                    "PayTypeId", "PayTypeStr", "Remark", "CreateTime", "VendorId"}) {
                info.add(k, o.get(k));
            }
            info.addProperty("OrderId", o.get("Id").getAsString());
            info.addProperty("OrderStatus", STATES.get(s));
            info.addProperty("VendorShopName", o.get("VendorName").getAsString());
            JsonObject vendor = new JsonObject();
            vendor.addProperty("Id", o.get("VendorId").getAsString());
            vendor.addProperty("ShopName", o.get("VendorName").getAsString());
            vendor.addProperty("Phone", vendor(b, o.get("VendorId").getAsString()).get("Phone").getAsString());
            info.add("Vendor", vendor);
            info.add("OrderDetailVOList", o.get("Items").deepCopy());
            JsonObject buttons = new JsonObject();
            buttons.addProperty("IsCancel", s == UNPAID);
            buttons.addProperty("IsPay", s == UNPAID);
            buttons.addProperty("IsCinfirmReceipt", s == 11);
            buttons.addProperty("IsOrderEvaluate", s == 6);
            info.add("ShowOrderButton", buttons);
            return info;
        });
        b.route("OrdersH5/CloseOrder", r -> {
            JsonObject o = order(b, r);
            if (o.get("Status").getAsInt() != UNPAID) {
                throw new Backend.Fail("该订单不能取消");
            }
            for (JsonElement e : o.getAsJsonArray("Items")) {
                JsonObject p = product(b, e.getAsJsonObject().get("ProductId").getAsString());
                p.addProperty("Stock", p.get("Stock").getAsInt() + e.getAsJsonObject().get("Amount").getAsInt());
            }
            o.addProperty("Status", CLOSED);
            return new Backend.Reply("订单已取消", null);
        });
        b.route("AliPay/GetPayInfo", r -> {
            JsonObject o = unpaid(b, r);
            // A real Alipay app-pay order string also carries charset, sign_type, timestamp,
            // version and an RSA sign, and nests out_trade_no, total_amount and subject inside a
            // biz_content JSON field; this one has no signature and puts those three at the top
            // level.
            String pay = "app_id=" + System.getProperty("stub.alipay.appid", "local") + "&method=alipay.trade.app.pay&out_trade_no="
                    + o.get("OrderNum").getAsString() + "&total_amount=" + o.get("RealTotal").getAsString()
                    + "&subject=" + o.get("VendorName").getAsString();
            o.addProperty("PayInfo", pay);
            return pay;
        });
        b.route("WxPay/GetPayInfo", r -> {
            JsonObject o = unpaid(b, r);
            JsonObject pay = new JsonObject();
            pay.addProperty("Appid", System.getProperty("stub.wxpay.appid", "local"));
            pay.addProperty("Partnerid", "local");
            pay.addProperty("Prepayid", "prepay" + o.get("OrderNum").getAsString());
            pay.addProperty("Noncestr", b.newSecret());
            pay.addProperty("Timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("Pack", "Sign=WXPay");
            // WeChat Pay signs the key-sorted key=value pairs joined by & with the merchant API
            // key appended; here the MD5 is taken over the JSON text of the fields above, with no
            // key, and Partnerid and Prepayid are made up, not issued by WeChat Pay.
            pay.addProperty("Sign", md5(pay.toString()));
            o.addProperty("PayInfo", pay.get("Prepayid").getAsString());
            return pay;
        });
        b.route("admin/ShopOrderState", r -> {
            JsonObject o = b.find("shopOrders", "OrderNum", r.need("ordernum", "请输入订单号"));
            if (o == null || !STATES.containsKey(r.i("status", 0))) {
                throw new Backend.Fail("订单或状态不存在");
            }
            o.addProperty("Status", r.i("status", 0));
            return null;
        });

        // ---- delivery addresses ----
        b.route("UserH5/AddressList", r -> {
            List<JsonObject> mine = b.where("shopAddresses", "UserId", r.user().get("Id").getAsString());
            mine.sort((x, y) -> Boolean.compare(y.get("IsDefault").getAsBoolean(), x.get("IsDefault").getAsBoolean()));
            return mine;
        });
        b.route("UserH5/AddAddress", r -> {
            JsonObject a = new JsonObject();
            a.addProperty("UserId", r.user().get("Id").getAsString());
            fillAddress(b, r, a);
            b.add("shopAddresses", a);
            return new Backend.Reply("添加成功", null);
        });
        b.route("UserH5/UpdateAddress", r -> {
            fillAddress(b, r, address(b, r, r.s("id")));
            return new Backend.Reply("修改成功", null);
        });
        b.route("UserH5/DeleteAddress", r -> {
            b.table("shopAddresses").remove(address(b, r, r.s("id")));
            return new Backend.Reply("删除成功", null);
        });
    }

    static JsonObject product(Backend b, String id) {
        JsonObject p = b.find("shopProducts", "Id", id);
        if (p == null) {
            throw new Backend.Fail("商品不存在");
        }
        return p;
    }

    static JsonObject vendor(Backend b, String id) {
        for (JsonElement e : b.data.getAsJsonArray("shopVendors")) {
            if (e.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Backend.Fail("店铺不存在");
    }

    static void checkAmount(JsonObject p, int amount) {
        if (amount < p.get("InitialQuantity").getAsInt()) {
            throw new Backend.Fail("商品数量不能小于商品起订量");
        }
        if (amount > p.get("Stock").getAsInt()) {
            throw new Backend.Fail("库存不足");
        }
    }

    static JsonObject cartLine(Backend b, Req r, String id) {
        JsonObject c = b.find("shopCart", "Id", id);
        if (c == null || !c.get("UserId").getAsString().equals(r.user().get("Id").getAsString())) {
            throw new Backend.Fail("购物车中没有该商品");
        }
        return c;
    }

    static List<JsonObject> checkedLines(Backend b, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : b.where("shopCart", "UserId", r.user().get("Id").getAsString())) {
            if (c.get("IsCheck").getAsInt() == 1) {
                out.add(c);
            }
        }
        if (out.isEmpty()) {
            throw new Backend.Fail("请选择商品");
        }
        return out;
    }

    /** A "buy now" line, not stored in the cart. */
    static List<JsonObject> nowLine(Backend b, Req r, int amount) {
        r.user();
        JsonObject p = product(b, r.need("id", "请选择商品"));
        checkAmount(p, amount);
        JsonObject line = new JsonObject();
        line.addProperty("ProductId", p.get("Id").getAsString());
        line.addProperty("Amount", amount);
        List<JsonObject> out = new ArrayList<>();
        out.add(line);
        return out;
    }

    /** The lines grouped by vendor, in the order they were added. */
    static Map<String, List<JsonObject>> byVendor(Backend b, List<JsonObject> lines) {
        Map<String, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonObject c : lines) {
            String vid = product(b, c.get("ProductId").getAsString()).get("VendorId").getAsString();
            out.computeIfAbsent(vid, k -> new ArrayList<>()).add(c);
        }
        return out;
    }

    static BigDecimal goods(Backend b, List<JsonObject> lines) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject c : lines) {
            sum = sum.add(price(product(b, c.get("ProductId").getAsString())).multiply(BigDecimal.valueOf(c.get("Amount").getAsInt())));
        }
        return sum;
    }

    static JsonObject orderInfo(Backend b, Req r, List<JsonObject> lines) {
        JsonArray groups = new JsonArray();
        BigDecimal total = BigDecimal.ZERO, freight = BigDecimal.ZERO;
        for (Map.Entry<String, List<JsonObject>> e : byVendor(b, lines).entrySet()) {
            JsonObject v = vendor(b, e.getKey());
            JsonObject g = new JsonObject();
            JsonObject vendor = new JsonObject();
            vendor.addProperty("Id", e.getKey());
            vendor.addProperty("ShopName", v.get("ShopName").getAsString());
            vendor.addProperty("Name", v.get("Name").getAsString());
            g.add("Vendor", vendor);
            JsonArray items = new JsonArray();
            int count = 0;
            for (JsonObject c : e.getValue()) {
                JsonObject p = product(b, c.get("ProductId").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("Id", c.has("Id") ? c.get("Id").getAsString() : "0");
                item.addProperty("ProductId", p.get("Id").getAsString());
                item.addProperty("VendorId", e.getKey());
                item.addProperty("ProductSaleName", p.get("Name").getAsString());
                item.addProperty("ProductPic", r.abs(p.get("Img").getAsString()));
                item.addProperty("SalePrice", p.get("SalePrice").getAsString());
                item.addProperty("SpeStr", p.get("SpeStr").getAsString());
                item.addProperty("Amount", c.get("Amount").getAsString());
                item.addProperty("Stock", p.get("Stock").getAsString());
                items.add(item);
                count += c.get("Amount").getAsInt();
            }
            BigDecimal sum = goods(b, e.getValue());
            g.add("ShoppingCartList", items);
            g.addProperty("TotalAmount", String.valueOf(count));
            g.addProperty("ShoppingCartItemsTotalPrice", money(sum));
            g.addProperty("Freight", v.get("Freight").getAsString());
            groups.add(g);
            total = total.add(sum);
            freight = freight.add(new BigDecimal(v.get("Freight").getAsString()));
        }
        JsonObject header = new JsonObject();
        header.addProperty("TotalPrice", money(total.add(freight)));
        header.addProperty("FreightPrice", money(freight));
        header.addProperty("ActualPayPrice", money(total.add(freight)));
        JsonObject info = new JsonObject();
        info.add("VendorShoppingCartItemsList", groups);
        info.add("ShoppingCartHeaderInfo", header);
        info.add("DeliveryAddress", chosenAddress(b, r));
        info.add("PayTypelist", b.list("shopPayTypes"));
        return info;
    }

    /** The address the order page names: the one picked, else the user's default one, else none. */
    static JsonObject chosenAddress(Backend b, Req r) {
        String uid = r.user().get("Id").getAsString();
        if (!r.s("addressid").isEmpty() && !"0".equals(r.s("addressid"))) {
            return address(b, r, r.s("addressid"));
        }
        for (JsonObject a : b.where("shopAddresses", "UserId", uid)) {
            if (a.get("IsDefault").getAsBoolean()) {
                return a;
            }
        }
        return null;
    }

    static JsonObject addOrders(Backend b, Req r, List<JsonObject> lines) {
        String uid = r.user().get("Id").getAsString();
        JsonObject a = "0".equals(r.s("addressid")) ? null : b.find("shopAddresses", "Id", r.s("addressid"));
        if (a == null || !a.get("UserId").getAsString().equals(uid)) {
            throw new Backend.Fail("请选择地址");
        }
        JsonObject payType = null;
        for (JsonElement e : b.list("shopPayTypes")) {
            if (e.getAsJsonObject().get("Id").getAsString().equals(r.s("paytypeid"))) {
                payType = e.getAsJsonObject();
            }
        }
        if (payType == null) {
            throw new Backend.Fail("请选择支付方式");
        }
        for (JsonObject c : lines) {
            JsonObject p = product(b, c.get("ProductId").getAsString());
            if (c.get("Amount").getAsInt() > p.get("Stock").getAsInt()) {
                throw new Backend.Fail(p.get("Name").getAsString() + "库存不足");
            }
        }
        JsonObject remarks = new JsonObject();
        try {
            remarks = JsonParser.parseString(r.s("dicremarkstr")).getAsJsonObject();
        } catch (RuntimeException ignored) {
        }
        JsonArray nums = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byVendor(b, lines).entrySet()) {
            JsonObject v = vendor(b, e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("UserId", uid);
            o.addProperty("VendorId", e.getKey());
            o.addProperty("VendorName", v.get("ShopName").getAsString());
            o.addProperty("Status", UNPAID);
            o.addProperty("Consignee", a.get("Consignee").getAsString());
            o.addProperty("Tel", a.get("Phone").getAsString());
            o.addProperty("Address", a.get("ProvinceName").getAsString() + a.get("CityName").getAsString()
                    + a.get("DistrictName").getAsString() + a.get("Detail").getAsString());
            o.addProperty("PayTypeId", payType.get("Id").getAsString());
            o.addProperty("PayTypeStr", payType.get("Name").getAsString());
            JsonElement remark = remarks.get(e.getKey());
            o.addProperty("Remark", remark != null && remark.isJsonPrimitive() ? remark.getAsString() : "");
            o.addProperty("CreateTime", Backend.now());
            JsonArray items = new JsonArray();
            for (JsonObject c : e.getValue()) {
                JsonObject p = product(b, c.get("ProductId").getAsString());
                int amount = c.get("Amount").getAsInt();
                p.addProperty("Stock", p.get("Stock").getAsInt() - amount);
                JsonObject item = new JsonObject();
                item.addProperty("ProductId", p.get("Id").getAsString());
                item.addProperty("ProductName", p.get("Name").getAsString());
                item.addProperty("SpecStr", p.get("SpeStr").getAsString());
                item.addProperty("FactPrice", p.get("SalePrice").getAsString());
                item.addProperty("Path", r.abs(p.get("Img").getAsString()));
                item.addProperty("Amount", String.valueOf(amount));
                items.add(item);
            }
            o.add("Items", items);
            BigDecimal sum = goods(b, e.getValue());
            o.addProperty("Freight", v.get("Freight").getAsString());
            o.addProperty("ProTotalMoney", money(sum));
            o.addProperty("RealTotal", money(sum.add(new BigDecimal(v.get("Freight").getAsString()))));
            b.add("shopOrders", o);
            o.addProperty("OrderNum", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", o.get("Id").getAsInt()));
            for (JsonElement it : items) {
                it.getAsJsonObject().addProperty("OrderId", o.get("Id").getAsString());
            }
            nums.add(o.get("OrderNum").getAsString());
        }
        JsonObject info = new JsonObject();
        info.add("OrderList", nums);
        info.addProperty("OrderNum", nums.get(0).getAsString());
        return info;
    }

    static JsonObject order(Backend b, Req r) {
        JsonObject o = b.find("shopOrders", "OrderNum", r.need("ordernum", "订单不存在"));
        if (o == null || !o.get("UserId").getAsString().equals(r.user().get("Id").getAsString())) {
            throw new Backend.Fail("订单不存在");
        }
        return o;
    }

    static JsonObject unpaid(Backend b, Req r) {
        JsonObject o = order(b, r);
        if (o.get("Status").getAsInt() != UNPAID) {
            throw new Backend.Fail("该订单不需要支付");
        }
        return o;
    }

    static JsonObject address(Backend b, Req r, String id) {
        JsonObject a = b.find("shopAddresses", "Id", id);
        if (a == null || !a.get("UserId").getAsString().equals(r.user().get("Id").getAsString())) {
            throw new Backend.Fail("地址不存在");
        }
        return a;
    }

    static void fillAddress(Backend b, Req r, JsonObject a) {
        String consignee = r.need("consignee", "请输入收件人姓名");
        String province = r.s("provinceId"), city = r.s("cityId"), district = r.s("districtId");
        if (b.areaName(province).isEmpty() || b.areaName(city).isEmpty() || b.areaName(district).isEmpty()) {
            throw new Backend.Fail("请选择地址");
        }
        String phone = r.need("phone", "请输入联系人电话");
        String detail = r.need("detail", "请输入详细地址");
        boolean isDefault = "true".equalsIgnoreCase(r.s("isDefault"));
        if (isDefault) {
            for (JsonObject other : b.where("shopAddresses", "UserId", a.get("UserId").getAsString())) {
                other.addProperty("IsDefault", false);
            }
        }
        a.addProperty("Consignee", consignee);
        a.addProperty("Phone", phone);
        a.addProperty("ProvinceId", province);
        a.addProperty("CityId", city);
        a.addProperty("DistrictId", district);
        a.addProperty("ProvinceName", b.areaName(province));
        a.addProperty("CityName", b.areaName(city));
        a.addProperty("DistrictName", b.areaName(district));
        a.addProperty("Detail", detail);
        a.addProperty("ConsigneeAddress", detail);
        a.addProperty("IsDefault", isDefault);
    }

    static BigDecimal price(JsonObject p) {
        return new BigDecimal(p.get("SalePrice").getAsString());
    }

    static String money(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString().toUpperCase();
    }
}
