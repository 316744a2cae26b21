/*
 * Stand-in for the live streaming cloud's live-room service (a server's part; plain stand-in, in process):
 * the list of open rooms, each with its IM group, its anchor and its audience.
 */
package com.tencent.liteav.liveroom;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LiveRoomService {
    private static final Map<String, Room> rooms = new HashMap<>();

    /** an open room */
    public static final class Room {
        public final String roomID;
        public final String groupID;
        public final String anchorID;
        /** the audience: user id → avatar */
        public final Map<String, String> audience = new LinkedHashMap<>();

        Room(String roomID, String groupID, String anchorID) {
            this.roomID = roomID;
            this.groupID = groupID;
            this.anchorID = anchorID;
        }
    }

    private LiveRoomService() {
    }

    /** the anchor opens a room */
    public static synchronized Room open(String roomID, String groupID, String anchorID) {
        Room room = new Room(roomID, groupID, anchorID);
        rooms.put(roomID, room);
        return room;
    }

    /** the open room, or null */
    public static synchronized Room get(String roomID) {
        return rooms.get(roomID);
    }

    /** the anchor closes the room */
    public static synchronized void close(String roomID) {
        rooms.remove(roomID);
    }
}
