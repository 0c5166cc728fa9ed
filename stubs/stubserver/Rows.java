// Stand-in for the app's backend server: the rows it keeps. Seed rows are read from shop.json;
// the others are made by requests.
package stubserver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class Rows {
    private Rows() {
    }

    // ---- seed (shop.json) ----
    static class Seed {
        List<Area> areas;
        List<Classify> classifies;
        List<Advert> adverts;
        List<Dealer> dealers;
        List<Goods> goods;
        List<Help> help;
    }

    static class Area {
        long id;
        String name;
        Long parentId;
        List<Area> children;
    }

    static class Classify {
        long id;
        String name, image;
        Long parentId;
        List<Classify> children;
    }

    static class Advert {
        long id;
        String title, image;
        Long areaId, classifyId;
    }

    static class Dealer {
        long id;
        String name, address, phone, desc;
        int discount;
        double lati, longi;
        long countyId, classifyId;
    }

    static class Goods {
        long id, dealerId, classifyId;
        String name, form, spec, body;
        int price, origPrice, stock, planTime, sales;
        List<String> banners;
        List<Image> images;
    }

    static class Image {
        String image, explain;
    }

    static class Help {
        long id;
        String name;
        List<Question> questions;
    }

    static class Question {
        long id;
        String subject, body;
    }

    // ---- made by requests ----
    static class User {
        long id;
        String mobile, password, nickname, head, lastIp, gender;
        double balance;
        int integral;
    }

    /** A lottery round (activity) of a goods, with the award of its lucky number once it closed. */
    static class Round {
        long id, goodsId;
        int no, plan, join;
        String status = "acting";
        Date start, end, awarded;
        Long winnerId;
        String lucky, expect, openCode;
        long mappingSum;
        List<Part> cardinal;
        String deliveryStatus, deliveryNo, courier;
        String realName, phone, address, explain;
        Long province, city, county;
    }

    /** One purchase of person-times in a round, with its batch numbers. */
    static class Part {
        long id, userId, roundId;
        int times;
        Date date;
        String ip;
        List<String> numbers = new ArrayList<>();
    }

    static class CartItem {
        long id, userId, goodsId;
        int number;
    }

    static class Line {
        long ref;
        int number;

        Line(long ref, int number) {
            this.ref = ref;
            this.number = number;
        }
    }

    /** kind 'A' buys person-times of rounds, 'G' buys goods, 'V' is a dealer's discount buy. */
    static class Order {
        long id, userId;
        String no, payWay, status = "wait.payment";
        char kind;
        Date created;
        double amount;
        List<Line> lines = new ArrayList<>();
        Long dealerId, province, city, county;
        String realName, phone, address, explain, courier, deliveryNo;
        int discount;
    }

    static class Recharge {
        long id, userId;
        String no, payWay, status = "wait.payment";
        int amount;
        Date created;
    }

    static class Address {
        long id, userId;
        String realName, mobile, detail;
        Long province, city, county;
        boolean isDefault;
    }

    static class Bask {
        long id, userId, roundId;
        String title, body;
        List<String> keys;
        Date created;
    }

    static class Message {
        long id, userId;
        String subject, content;
        Date sent;
    }

    static class Reward {
        long id, userId;
        String source;
        int value;
        Date created;
    }
}
