/* Part of the backend stand-in: the endpoints of self-drive and the map: spots, trips (group activities and
 * personal routes), trip members, road books, services along the road. */
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.CommonApi.map;
import static backend.CommonApi.now;
import static backend.CommonApi.page;
import static backend.CommonApi.pick;
import static backend.CommonApi.relation;
import static backend.CommonApi.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MapApi {
    static void register(Backend b) {
        Store s = b.store;
        b.on("tt/trip/selectSpotListByQuery.do", p -> {
            String q = p.get("query");
            List<Map<String, Object>> rows = s.where("spots", r -> q.isEmpty() || text(r, "title").contains(q)
                    || text(r, "address").contains(q) || text(r, "area_name").contains(q) || q.contains(text(r, "area_name")));
            double lat = num(p.get("latitude")), lng = num(p.get("longitude"));
            List<Map<String, Object>> out = pick(rows, "id", "title", "address", "area_name", "latitude", "longitude", "scenery_img",
                    "admission_ticket", "member_price", "member_time", "hobby", "distance");
            if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
                out.sort(Comparator.comparingDouble(r -> km(r, "latitude", "longitude", lat, lng)));
                out.forEach(r -> r.put("distance", kmText(km(r, "latitude", "longitude", lat, lng))));
            }
            return ok(out);
        });
        b.on("tt/trip/selectTripAttribute.do", p -> ok(pick(s.table("trip_attributes"), "id", "name")));
        // a group activity: the route from start to end through the picked spots and spots of the chosen interests
        b.on("tt/trip/customizedTrip.do", p -> {
            if (!p.has("start_latitude")) {
                return fail("请选择起点位置");
            }
            if (!p.has("end_latitude")) {
                return fail("请选择终点位置");
            }
            int days = Math.max(1, p.num("trip_days", 1));
            List<Map<String, Object>> spots = route(s, p, list(p.get("spot_ids")), days * perDay(p.get("strength")));
            Map<String, Object> trip = s.insert("trips", "kind", "activity", "user_id", p.get("user_id"), "trip_status", "1",
                    "trip_days", days + "", "confirm_people_num", p.get("confirm_people_num"), "confirm_car_num", p.get("confirm_car_num"),
                    "people_num", p.get("people_num"), "car_num", p.get("car_num"), "start_time", p.get("start_time"),
                    "friend_requirement", p.get("friend_requirement"), "spot_ids", p.get("spot_ids"), "tencent_id", "", "sys_time", now());
            fill(trip, p, spots, days);
            return ok("定制成功", map("trip_id", trip.get("id"), "trip_name", trip.get("trip_name"), "spotsList", spotsList(s, trip)));
        });
        // a personal route; with the trip_id of the user's unsaved route ("换一换") that route is planned again
        b.on("tt/trip/customizedMyTrip.do", p -> {
            if (!p.has("start_latitude")) {
                return fail("请选择起点位置");
            }
            List<String> must = new ArrayList<>();
            Map<String, Object> spot = s.find("spots", "id", p.get("spot_id"));
            if (spot != null) {
                must.add(p.get("spot_id"));
            } else if (!p.has("end_latitude")) {
                return fail("请选择终点位置");
            }
            Map<String, Object> trip = s.find("trips", "id", p.get("trip_id"));
            if (trip == null || !"route".equals(trip.get("kind")) || !p.get("user_id").equals(trip.get("user_id")) || "1".equals(trip.get("saved"))) {
                trip = s.insert("trips", "kind", "route", "user_id", p.get("user_id"), "saved", "0", "trip_status", "1",
                        "trip_days", "1", "sys_time", now());
            }
            Params q = spot == null ? p : with(p, "end_name", text(spot, "title"), "end_latitude", text(spot, "latitude"),
                    "end_longtitute", text(spot, "longitude"), "end_city_name", text(spot, "area_name"));
            List<Map<String, Object>> spots = route(s, q, must, 2 * perDay(p.get("strength")));
            fill(trip, q, spots, 1);
            return ok(map("trip_id", trip.get("id"), "spotsList", spotsList(s, trip)));
        });
        b.on("tt/trip/saveMyTrip.do", p -> {
            Map<String, Object> trip = own(s, p.get("trip_id"), p.get("user_id"));
            if (trip == null) {
                return fail("路线不存在");
            }
            trip.put("saved", "1");
            return ok("保存成功", null);
        });
        b.on("tt/trip/myTripList.do", p -> {
            List<Map<String, Object>> rows = s.where("trips", r -> "route".equals(r.get("kind")) && "1".equals(r.get("saved"))
                    && p.get("user_id").equals(r.get("user_id")));
            Collections.reverse(rows);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : rows) {
                out.add(map("trip_id", r.get("id"), "start_name", r.get("start_name"), "end_name", r.get("end_name"), "start_time", r.get("sys_time")));
            }
            return ok(out);
        });
        b.on("tt/trip/deleteMyTrip.do", p -> {
            if (own(s, p.get("trip_id"), p.get("user_id")) == null) {
                return fail("路线不存在");
            }
            s.delete("trips", r -> p.get("trip_id").equals(r.get("id")));
            return ok("删除成功", null);
        });
        b.on("tt/trip/detailTripByTripId.do", p -> {
            Map<String, Object> trip = s.find("trips", "id", p.get("trip_id"));
            if (trip == null) {
                return fail("路线不存在");
            }
            return ok(map("trip_id", trip.get("id"), "trip_name", trip.get("trip_name"), "spotsList", spotsList(s, trip)));
        });
        // places along the trip: 美食 restaurants, 酒店 hotels, 加油站 / 服务区 road_pois, within 30 km of a stop
        b.on("tt/trip/selectQueryList.do", p -> {
            Map<String, Object> trip = s.find("trips", "id", p.get("id"));
            if (trip == null) {
                return fail("路线不存在");
            }
            String q = p.get("query");
            List<Map<String, Object>> places = "美食".equals(q) ? s.table("restaurants") : "酒店".equals(q) ? s.table("hotels")
                    : s.where("road_pois", "type", q);
            String name = "美食".equals(q) ? "restaurant_name" : "酒店".equals(q) ? "hotel_name" : "name";
            List<Map<String, Object>> stops = spotsList(s, trip);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> place : places) {
                for (Map<String, Object> stop : stops) {
                    if (km(place, "latitude", "longitude", num(text(stop, "latitude")), num(text(stop, "longitude"))) <= 30) {
                        out.add(map("lat", place.get("latitude"), "lng", place.get("longitude"), "name", place.get(name)));
                        break;
                    }
                }
            }
            return ok(map("trip_name", trip.get("trip_name"), "queryList", out, "spotsList", new ArrayList<>()));
        });
        b.on("tt/trip/detailTuWen.do", p -> {
            Map<String, Object> trip = s.find("trips", "id", p.get("trip_id"));
            if (trip == null) {
                return fail("活动不存在");
            }
            return ok(detail(s, trip, p.get("user_id")));
        });
        b.on("tt/trip/fabu.do", p -> {
            Map<String, Object> trip = s.find("trips", "id", p.get("trip_id"));
            if (trip == null) {
                return fail("活动不存在");
            }
            trip.put("trip_status", "2");
            return ok("发布成功", null);
        });
        b.on("tt/trip/goJoinTrip.do", p -> {
            Map<String, Object> trip = s.find("trips", "id", p.get("trip_id"));
            if (trip == null) {
                return fail("活动不存在");
            }
            return ok(map("trip_img", trip.get("trip_img"), "trip_name", trip.get("trip_name"),
                    "user_phone", user(s, p.get("user_id")).getOrDefault("user_phone", "")));
        });
        // a request to join; the trip's starter agrees or refuses it (trip_status "0" until then)
        b.on("tt/trip/joinTrip.do", p -> {
            Map<String, Object> trip = s.find("trips", "id", p.get("trip_id"));
            if (trip == null || !"2".equals(trip.get("trip_status")) && !"3".equals(trip.get("trip_status"))) {
                return fail("活动不在召集中");
            }
            if (p.get("user_id").equals(trip.get("user_id"))) {
                return fail("不能参加自己的活动");
            }
            if (!s.where("trip_members", r -> p.get("trip_id").equals(r.get("trip_id")) && p.get("user_id").equals(r.get("user_id"))).isEmpty()) {
                return fail("您已经报名了");
            }
            s.insert("trip_members", "trip_id", p.get("trip_id"), "user_id", p.get("user_id"), "user_phone", p.get("user_phone"),
                    "people_num", p.get("people_num"), "lady_num", p.get("lady_num"), "boy_num", p.get("boy_num"), "car_num", p.get("car_num"),
                    "seriesid", p.get("seriesid"), "car_number", p.get("car_number"), "show_car_number", p.get("show_car_number"),
                    "start_time", p.get("start_time"), "position", p.get("position"), "address", p.get("address"),
                    "longitude", p.get("longitude"), "latitude", p.get("latitude"), "introduce", p.get("introduce"),
                    "trip_status", "0", "sys_time", now());
            return ok("报名成功", null);
        });
        b.on("tt/trip/showTripHome.do", p -> {
            List<Map<String, Object>> books = books(s);
            List<Map<String, Object>> roads = s.where("trips", r -> "activity".equals(r.get("kind"))
                    && ("2".equals(r.get("trip_status")) || "3".equals(r.get("trip_status"))));
            Collections.reverse(roads);
            List<Map<String, Object>> roadList = new ArrayList<>();
            for (Map<String, Object> r : roads) {
                Map<String, Object> u = user(s, text(r, "user_id"));
                roadList.add(map("id", r.get("id"), "head_img", u.get("head_img"), "nick_name", u.get("nick_name"), "start_time", r.get("start_time"),
                        "summary", r.get("summary"), "trip_start_name", r.get("start_name"), "trip_end_name", r.get("end_name"),
                        "trip_img", r.get("trip_img"), "trip_km", r.get("trip_km"), "trip_name", r.get("trip_name"),
                        "trip_status", r.get("trip_status"), "trip_time", r.get("trip_days") + "天"));
            }
            return ok(map("bookList", pick(books.subList(0, Math.min(3, books.size())), "id", "summary", "trip_img", "trip_name"),
                    "roadList", roadList));
        });
        b.on("tt/trip/moreTripBooks.do", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : page(books(s), p.num("pager", 1))) {
                Map<String, Object> u = user(s, text(r, "user_id"));
                out.add(map("id", r.get("id"), "trip_name", r.get("trip_name"), "trip_img", r.get("trip_img"), "head_img", u.get("head_img"),
                        "nick_name", u.get("nick_name"), "praise_num", count(s, "praises", r) + "", "comment_num", count(s, "comments", r) + ""));
            }
            return ok(map("bookList", out));
        });
        // a road book: data is the app's JSON list of days [{sort_day, spotList:[{sort_num, trip_scenic_name, latitude,
        // longtitute, trip_scenic_remark, trip_img_list:[{trip_detail_img}]}]}], kept as posted
        b.on("tt/trip/insertTripBook.do", p -> {
            if (!p.has("trip_name")) {
                return fail("请填写标题");
            }
            List<Day> days;
            try {
                days = new Gson().fromJson(p.get("data"), new TypeToken<List<Day>>() {
                }.getType());
            } catch (RuntimeException e) {
                days = null;
            }
            if (days == null) {
                return fail("路书内容有误");
            }
            Map<String, Object> book = s.insert("trip_books", "user_id", p.get("user_id"), "trip_img", p.get("trip_img"),
                    "trip_name", p.get("trip_name"), "summary", p.get("summary"), "data", p.get("data"), "browse", "0",
                    "is_public", "0", "sys_time", now());
            return ok("发布成功", map("id", book.get("id")));
        });
        b.on("tt/trip/selectTripSpot.do", p -> {
            Map<String, Object> book = s.find("trip_books", "id", p.get("id"));
            if (book == null) {
                return fail("路书不存在");
            }
            book.put("browse", (Integer.parseInt(text(book, "browse")) + 1) + "");
            return ok(bookDetail(s, book, p.get("user_id")));
        });
        // the users near a spot: those whose last reported position (updateUserLatLng) is within 50 km
        b.on("tt/trip/spotAreaUserList.do", p -> {
            Map<String, Object> spot = s.find("spots", "id", p.get("spot_id"));
            if (spot == null) {
                return fail("景点不存在");
            }
            double lat = num(text(spot, "latitude")), lng = num(text(spot, "longitude"));
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> u : s.where("users", r -> km(r, "latitude", "longitude", lat, lng) <= 50)) {
                users.add(map("user_id", u.get("id"), "nick_name", u.get("nick_name"), "head_img", u.get("head_img"), "sex", u.get("sex"),
                        "level", u.get("level"), "user_latitute", u.get("latitude"), "user_longitute", u.get("longitude")));
            }
            return ok(map("spot_latitute", spot.get("latitude"), "spot_longitute", spot.get("longitude"), "userList", users));
        });
        // service_type 3: medical care, 4: road rescue; nearest first
        b.on("tt/service/selectServiceList.do", p -> {
            double lat = num(p.get("user_latitude")), lng = num(p.get("user_longtitute"));
            List<Map<String, Object>> rows = pick(s.where("services", "service_type", p.get("service_type")), "service_name",
                    "service_address", "service_img", "service_latitude", "service_longtitute", "phone", "distance");
            if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
                rows.sort(Comparator.comparingDouble(r -> km(r, "service_latitude", "service_longtitute", lat, lng)));
                rows.forEach(r -> r.put("distance", kmText(km(r, "service_latitude", "service_longtitute", lat, lng))));
            }
            return ok(page(rows, p.num("pager", 1)));
        });
    }

    /** one day of a road book as the app posts it */
    static class Day {
        String sort_day;
        List<Stop> spotList;
    }

    static class Stop {
        String sort_num;
        String spot_id;
        String trip_scenic_name;
        String latitude;
        String longtitute;
        String trip_scenic_remark;
        List<Map<String, String>> trip_img_list;
    }

    /** the public road books, newest first */
    static List<Map<String, Object>> books(Store s) {
        List<Map<String, Object>> rows = s.where("trip_books", "is_public", "0");
        Collections.reverse(rows);
        return rows;
    }

    static Map<String, Object> bookDetail(Store s, Map<String, Object> book, String me) {
        List<Day> days = new Gson().fromJson(text(book, "data"), new TypeToken<List<Day>>() {
        }.getType());
        List<Map<String, Object>> tripSpot = new ArrayList<>();
        double total = 0;
        int places = 0;
        Stop last = null;
        for (Day day : days) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Stop stop : day.spotList == null ? Collections.<Stop>emptyList() : day.spotList) {
                List<Map<String, Object>> imgs = new ArrayList<>();
                for (Map<String, String> img : stop.trip_img_list == null ? Collections.<Map<String, String>>emptyList() : stop.trip_img_list) {
                    imgs.add(map("trip_img_volution", img.get("trip_detail_img")));
                }
                double leg = last == null ? Double.NaN : km(num(last.latitude), num(last.longtitute), num(stop.latitude), num(stop.longtitute));
                if (!Double.isNaN(leg)) {
                    total += leg;
                    last = stop;
                } else if (!Double.isNaN(num(stop.latitude))) {
                    last = stop;
                }
                places++;
                list.add(map("id", places, "trip_id", book.get("id"), "spot_id", stop.spot_id == null ? "" : stop.spot_id,
                        "trip_scenic_name", stop.trip_scenic_name, "latitude", stop.latitude, "longtitute", stop.longtitute,
                        "previous_distance", Double.isNaN(leg) ? "" : String.format("%.1f", leg), "previous_time", Double.isNaN(leg) ? "" : drive(leg),
                        "sort_num", stop.sort_num, "trip_scenic_remark", stop.trip_scenic_remark, "attribute_ids", "", "volutionImg", imgs));
            }
            tripSpot.add(map("sort_day", day.sort_day, "sort_day_list", list));
        }
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> c : s.where("comments", r -> "4".equals(r.get("like_type")) && book.get("id").equals(r.get("main_id")))) {
            comments.add(map("comment_time", c.get("comment_time"), "user_id", c.get("user_id"), "head_img", c.get("head_img"),
                    "nick_name", c.get("nick_name"), "main_id", c.get("main_id"), "comment", c.get("comment")));
        }
        Collections.reverse(comments);
        String author = text(book, "user_id");
        Map<String, Object> u = user(s, author);
        boolean praised = !s.where("praises", r -> me.equals(r.get("user_id")) && "4".equals(r.get("like_type")) && book.get("id").equals(r.get("main_id"))).isEmpty();
        boolean collected = !s.where("collects", r -> me.equals(r.get("user_id")) && "2".equals(r.get("type")) && book.get("id").equals(r.get("refer_id"))).isEmpty();
        // is_follow: "0" my own book, "1" stranger (关注), "2" they follow me (回关), "3" I follow them, "4" both
        String isFollow = author.equals(me) ? "0" : new String[]{"1", "3", "2", "4"}[relation(s, me, author)];
        return map("trip_name", book.get("trip_name"), "trip_img", book.get("trip_img"), "summary", book.get("summary"),
                "trip_days", days.size() + "", "trip_places", places + "", "trip_km", String.format("%.0f", total),
                "browse", book.get("browse"), "praise", praised ? "1" : "0", "collect", collected ? "1" : "0",
                "praise_num", count(s, "praises", book) + "", "comment_num", comments.size() + "", "zhuanfa_num", "0",
                "head_img", u.get("head_img"), "user_name", u.get("nick_name"), "follower_id", author, "is_follow", isFollow,
                "start_time", book.get("sys_time"), "is_public", book.get("is_public"), "trip_type", "4",
                "tripSpot", tripSpot, "comment_list", comments);
    }

    /** detailTuWen: a trip with its days, each with its stops, hotels and restaurants */
    static Map<String, Object> detail(Store s, Map<String, Object> trip, String me) {
        String starter = text(trip, "user_id");
        Map<String, Object> u = user(s, starter);
        List<Map<String, Object>> members = s.where("trip_members", "trip_id", trip.get("id"));
        int people = (int) num0(text(trip, "confirm_people_num")), cars = (int) num0(text(trip, "confirm_car_num"));
        boolean joined = false;
        for (Map<String, Object> m : members) {
            joined |= me.equals(m.get("user_id"));
            if ("1".equals(m.get("trip_status"))) {
                people += (int) num0(text(m, "people_num"));
                cars += (int) num0(text(m, "car_num"));
            }
        }
        String isCall = starter.equals(me) ? "2"
                : s.where("calls", r -> me.equals(r.get("caller_id")) && starter.equals(r.get("user_id"))).isEmpty() ? "0" : "1";
        int[] hobby = new int[7];
        List<Map<String, Object>> sortDayList = new ArrayList<>();
        String[] days = text(trip, "days").split("\\|", -1);
        double[] prev = {num(text(trip, "start_latitude")), num(text(trip, "start_longitude"))};
        int sort = 0;
        for (int d = 0; d < days.length; d++) {
            List<Map<String, Object>> stops = new ArrayList<>(), hotels = new ArrayList<>(), food = new ArrayList<>();
            for (String id : list(days[d])) {
                Map<String, Object> spot = s.find("spots", "id", id);
                if (spot == null) {
                    continue;
                }
                for (String a : list(text(spot, "attribute_ids"))) {
                    int i = (int) num0(a);
                    if (i > 0 && i < 7) {
                        hobby[i] = Math.min(5, hobby[i] + 1);
                    }
                }
                double leg = km(prev[0], prev[1], num(text(spot, "latitude")), num(text(spot, "longitude")));
                prev = new double[]{num(text(spot, "latitude")), num(text(spot, "longitude"))};
                stops.add(map("id", spot.get("id"), "trip_id", trip.get("id"), "spot_id", spot.get("id"), "trip_scenic_name", spot.get("title"),
                        "latitude", spot.get("latitude"), "longtitute", spot.get("longitude"), "sort_day", (d + 1) + "",
                        "trip_scenic_remark", spot.get("address"), "previous_distance", Double.isNaN(leg) ? "" : String.format("%.1f", leg),
                        "previous_time", Double.isNaN(leg) ? "" : drive(leg), "attribute_ids", spot.get("attribute_ids"),
                        "sort_num", (++sort) + "", "scenicImgList", Collections.singletonList(map("img", spot.get("scenery_img")))));
                for (Map<String, Object> h : s.where("hotels", "spot_id", id)) {
                    if (stay(text(trip, "accommodation"), num0(text(h, "per_capita")))) {
                        hotels.add(pick(Collections.singletonList(h), "id", "hotel_name", "per_capita", "latitude", "longitude", "hotel_img").get(0));
                    }
                }
                food.addAll(pick(s.where("restaurants", "spot_id", id), "id", "restaurant_name", "per_capita", "latitude", "longitude", "restaurant_img"));
            }
            sortDayList.add(map("sort_day", (d + 1) + "", "tripDetailList", stops, "hotelList", hotels, "restrantList", food));
        }
        List<String> names = new ArrayList<>();
        for (String a : list(text(trip, "attribute_ids"))) {
            Map<String, Object> attr = s.find("trip_attributes", "id", a);
            if (attr != null) {
                names.add(text(attr, "name"));
            }
        }
        return map("trip_name", trip.get("trip_name"), "trip_img", trip.get("trip_img"), "summary", trip.get("summary"),
                "trip_km", trip.get("trip_km"), "trip_days", trip.get("trip_days"), "trip_places", text(trip, "spots").isEmpty() ? "0"
                        : list(text(trip, "spots")).size() + "", "trip_status", trip.get("trip_status"), "start_time", trip.get("start_time"),
                "start_place", trip.get("start_name"), "end_place", trip.get("end_name"), "head_img", u.get("head_img"),
                "user_name", u.get("nick_name"), "follower_id", starter, "is_call", isCall, "joined", joined ? "Y" : "N",
                "people_num", trip.get("people_num"), "car_num", trip.get("car_num"), "confirm_people_num", people + "",
                "confirm_car_num", cars + "", "friend_requirement", trip.get("friend_requirement"), "seriesid", "", "car_number", "",
                "spot_hobby_str", String.join(",", names), "spot_hobby_img", map("zr", hobby[1], "rw", hobby[2], "tx", hobby[3],
                        "lm", hobby[4], "yl", hobby[5], "qz", hobby[6]), "sortDayList", sortDayList);
    }

    /**
     * the stops of a trip in driving order: the start, its spots, the end (start and end with spot_id "0", and with the
     * catalogue's route end picture, as the map draws a stop once its picture has loaded)
     */
    static List<Map<String, Object>> spotsList(Store s, Map<String, Object> trip) {
        List<Map<String, Object>> out = new ArrayList<>();
        Object endImg = s.find("route_ends", "id", "1").get("scenery_img");
        out.add(map("spot_id", "0", "spot_name", trip.get("start_name"), "latitude", trip.get("start_latitude"),
                "longitude", trip.get("start_longitude"), "scenery_img", endImg, "sort_num", "1"));
        for (String id : list(text(trip, "spots"))) {
            Map<String, Object> spot = s.find("spots", "id", id);
            if (spot != null) {
                out.add(map("spot_id", spot.get("id"), "spot_name", spot.get("title"), "latitude", spot.get("latitude"),
                        "longitude", spot.get("longitude"), "scenery_img", spot.get("scenery_img"), "sort_num", (out.size() + 1) + ""));
            }
        }
        out.add(map("spot_id", "0", "spot_name", trip.get("end_name"), "latitude", trip.get("end_latitude"),
                "longitude", trip.get("end_longitude"), "scenery_img", endImg, "sort_num", (out.size() + 1) + ""));
        return out;
    }

    /** puts the route's ends, spots (split over the days), distance, name, cover and overview into the trip */
    static void fill(Map<String, Object> trip, Params p, List<Map<String, Object>> spots, int days) {
        trip.put("start_name", p.get("start_name"));
        trip.put("start_latitude", p.get("start_latitude"));
        trip.put("start_longitude", p.get("start_longtitute"));
        trip.put("start_city_name", p.get("start_city_name"));
        trip.put("end_name", p.get("end_name"));
        trip.put("end_latitude", p.get("end_latitude"));
        trip.put("end_longitude", p.get("end_longtitute"));
        trip.put("end_city_name", p.get("end_city_name"));
        trip.put("attribute_ids", p.get("attribute_ids"));
        trip.put("strength", p.get("strength"));
        trip.put("accommodation", p.get("accommodation"));
        List<String> ids = new ArrayList<>(), names = new ArrayList<>();
        StringBuilder perDay = new StringBuilder();
        double total = 0;
        double[] prev = {num(p.get("start_latitude")), num(p.get("start_longtitute"))};
        for (int i = 0; i < spots.size(); i++) {
            Map<String, Object> spot = spots.get(i);
            ids.add(text(spot, "id"));
            names.add(text(spot, "title"));
            total += km(prev[0], prev[1], num(text(spot, "latitude")), num(text(spot, "longitude")));
            prev = new double[]{num(text(spot, "latitude")), num(text(spot, "longitude"))};
        }
        total += km(prev[0], prev[1], num(p.get("end_latitude")), num(p.get("end_longtitute")));
        for (int d = 0; d < days; d++) {
            perDay.append(d == 0 ? "" : "|").append(String.join(",", ids.subList(d * ids.size() / days, (d + 1) * ids.size() / days)));
        }
        trip.put("spots", String.join(",", ids));
        trip.put("days", perDay.toString());
        trip.put("trip_km", Double.isNaN(total) ? "" : String.format("%.0f", total));
        trip.put("trip_name", p.get("start_name") + "—" + p.get("end_name") + (days > 1 ? days + "日" : "") + "自驾");
        trip.put("trip_img", spots.isEmpty() ? "" : spots.get(0).get("scenery_img"));
        trip.put("summary", "从" + p.get("start_name") + "出发" + (names.isEmpty() ? "" : "，途经" + String.join("、", names))
                + "，到达" + p.get("end_name") + (Double.isNaN(total) ? "" : "，全程约" + trip.get("trip_km") + "公里") + "。");
    }

    /**
     * the spots of a route from start to end: the must-see ones, then the spots in the corridor between the two ends
     * (not those at an end itself; of the chosen interests when there are such), closest to the road first; "换一换" (change_trip 1) takes the
     * next ones in that order. The result is in driving order.
     */
    static List<Map<String, Object>> route(Store s, Params p, List<String> must, int limit) {
        double[] a = {num(p.get("start_latitude")), num(p.get("start_longtitute"))};
        double[] z = {num(p.get("end_latitude")), num(p.get("end_longtitute"))};
        double corridor = Math.max(50, 0.3 * km(a[0], a[1], z[0], z[1]));
        Set<String> interests = new LinkedHashSet<>(list(p.get("attribute_ids")));
        List<Map<String, Object>> result = new ArrayList<>(), near = new ArrayList<>(), liked = new ArrayList<>();
        for (Map<String, Object> spot : s.table("spots")) {
            if (must.contains(text(spot, "id"))) {
                result.add(spot);
            } else if (offRoad(spot, a, z) <= corridor && km(spot, "latitude", "longitude", a[0], a[1]) > 1
                    && km(spot, "latitude", "longitude", z[0], z[1]) > 1) {
                near.add(spot);
                if (!Collections.disjoint(interests, list(text(spot, "attribute_ids")))) {
                    liked.add(spot);
                }
            }
        }
        List<Map<String, Object>> pool = liked.isEmpty() ? near : liked;
        pool.sort(Comparator.comparingDouble(spot -> offRoad(spot, a, z)));
        int want = Math.max(0, limit - result.size());
        if ("1".equals(p.get("change_trip")) && pool.size() > want) {
            Collections.rotate(pool, -Math.min(want, pool.size() - want));
        }
        result.addAll(pool.subList(0, Math.min(want, pool.size())));
        result.sort(Comparator.comparingDouble(spot -> along(spot, a, z)));
        return result;
    }

    /** how far (km) a spot lies from the straight road between a and z */
    static double offRoad(Map<String, Object> spot, double[] a, double[] z) {
        double t = Math.max(0, Math.min(1, along(spot, a, z)));
        return km(num(text(spot, "latitude")), num(text(spot, "longitude")), a[0] + t * (z[0] - a[0]), a[1] + t * (z[1] - a[1]));
    }

    /** where a spot lies along the road from a (0) to z (1) */
    static double along(Map<String, Object> spot, double[] a, double[] z) {
        double c = Math.cos(Math.toRadians(a[0]));
        double dx = (z[1] - a[1]) * c, dy = z[0] - a[0];
        double px = (num(text(spot, "longitude")) - a[1]) * c, py = num(text(spot, "latitude")) - a[0];
        double len = dx * dx + dy * dy;
        return len == 0 ? 0 : (px * dx + py * dy) / len;
    }

    /** spots a day by driving strength: 1 relaxed, 2 moderate, 3 packed */
    static int perDay(String strength) {
        return "1".equals(strength) ? 2 : "3".equals(strength) ? 4 : 3;
    }

    /** accommodation 1 budget (under 300 a night), 2 comfortable (300 to 600), 3 luxury (over 600); none: any */
    static boolean stay(String accommodation, double price) {
        return "1".equals(accommodation) ? price < 300 : "2".equals(accommodation) ? price >= 300 && price <= 600
                : !"3".equals(accommodation) || price > 600;
    }

    static Map<String, Object> own(Store s, String tripId, String userId) {
        Map<String, Object> trip = s.find("trips", "id", tripId);
        return trip != null && "route".equals(trip.get("kind")) && userId.equals(trip.get("user_id")) ? trip : null;
    }

    static int count(Store s, String table, Map<String, Object> book) {
        return s.where(table, r -> "4".equals(r.get("like_type")) && book.get("id").equals(r.get("main_id"))).size();
    }

    /** a copy of the parameters with some values replaced */
    static Params with(Params p, String... keysAndValues) {
        Map<String, String> m = new java.util.LinkedHashMap<>();
        for (String key : Arrays.asList("start_name", "start_latitude", "start_longtitute", "start_city_name", "end_name", "end_latitude",
                "end_longtitute", "end_city_name", "attribute_ids", "strength", "accommodation", "change_trip")) {
            m.put(key, p.get(key));
        }
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new Params(m);
    }

    /** a comma list ("3, 5") as its items */
    static List<String> list(String text) {
        List<String> out = new ArrayList<>();
        for (String item : text.split(",")) {
            if (!item.trim().isEmpty()) {
                out.add(item.trim());
            }
        }
        return out;
    }

    static String text(Map<String, Object> row, String column) {
        Object v = row.get(column);
        return v == null ? "" : v.toString();
    }

    static double num(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return Double.NaN;
        }
    }

    static double num0(String text) {
        double v = num(text);
        return Double.isNaN(v) ? 0 : v;
    }

    static double km(Map<String, Object> row, String latColumn, String lngColumn, double lat, double lng) {
        double d = km(num(text(row, latColumn)), num(text(row, lngColumn)), lat, lng);
        return Double.isNaN(d) ? Double.MAX_VALUE : d;
    }

    /** great-circle distance in km (NaN when a coordinate is missing) */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    static String kmText(double km) {
        return km == Double.MAX_VALUE ? "" : String.format("%.1fkm", km);
    }

    /** driving time at 60 km/h */
    static String drive(double km) {
        int minutes = (int) Math.round(km);
        return minutes < 60 ? minutes + "分钟" : minutes / 60 + "小时" + (minutes % 60 == 0 ? "" : minutes % 60 + "分钟");
    }
}
