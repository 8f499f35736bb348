#!/usr/bin/env python3
"""Stand-in for the app's PHP service (service-clash.php / service.php), which can't be had.

Not the real service: a small replacement that answers the app's requests from its own SQLite
tables, filled at start from data.json. It listens on loopback only and prints "PORT <n>" once it
listens. Every request is a form POST to any path with an "action" field; list actions append the
app's SQL condition (WHERE ... ORDER BY ...) to their select, as the app's protocol does. Image
links in the data point at this server, which answers them with a plain one-colour PNG.

    python3 stubs/server/server.py [--port N]      (N = 0, the default, picks a free port)
"""
import argparse
import datetime
import json
import os
import sqlite3
import struct
import threading
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")
TABLES = {
    "Maps": "id INTEGER PRIMARY KEY, map_layout TEXT, map_townhall INTEGER, map_date TEXT, map_by TEXT, "
            "map_by_link TEXT, map_copy_link TEXT, map_downloads INTEGER, map_viewers INTEGER, map_votes INTEGER, "
            "map_tags TEXT, map_user_wins INTEGER, map_user_losts INTEGER, map_link TEXT",
    "Comments": "id INTEGER PRIMARY KEY AUTOINCREMENT, comment_map_id INTEGER, comment_user_name TEXT, "
                "comment_user_message TEXT, comment_user_is_checked INTEGER, comment_user_date TEXT, "
                "comment_user_likes INTEGER DEFAULT 0, comment_user_dislikes INTEGER DEFAULT 0, "
                "vote_positive INTEGER DEFAULT 0, vote_negative INTEGER DEFAULT 0",
    "News": "id INTEGER PRIMARY KEY, news_title TEXT, news_description TEXT, news_date TEXT, news_link TEXT, news_img_link TEXT",
    "Units": "id INTEGER PRIMARY KEY, unit_name TEXT, unit_levels INTEGER, unit_subset TEXT, unit_date TEXT, "
             "unit_link TEXT, unit_link_site TEXT",
    "Tokens": "id INTEGER PRIMARY KEY, token TEXT",
    "Version": "id INTEGER PRIMARY KEY, new_version_code INTEGER",
}
# The counter each map action changes, and by how much.
COUNTERS = {"increaseViews": ("map_viewers", 1), "increaseDownloads": ("map_downloads", 1),
            "increaseLikes": ("map_votes", 1), "decreaseLikes": ("map_votes", -1)}


def load(db, base):
    data = json.load(open(DATA))
    for table, columns in TABLES.items():
        db.execute("CREATE TABLE %s (%s)" % (table, columns))
    rows = {"Maps": data["maps"], "Comments": data["comments"], "News": data["news"], "Units": data["units"],
            "Tokens": [{"token": t} for t in data["tokens"]], "Version": [data["version"]]}
    for table, records in rows.items():
        for record in records:
            record = {k: v.replace("{base}", base) if isinstance(v, str) else v for k, v in record.items()}
            db.execute("INSERT INTO %s (%s) VALUES (%s)" % (table, ", ".join(record), ", ".join("?" * len(record))),
                       list(record.values()))
    db.commit()


def png(name):
    """A small PNG of one colour, chosen from the image's name."""
    colour = zlib.crc32(name.encode()).to_bytes(4, "big")[:3]
    width, height = 80, 40
    raw = b"".join(b"\x00" + colour * width for _ in range(height))

    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


class Service:
    def __init__(self, base):
        self.db = sqlite3.connect(":memory:", check_same_thread=False)
        self.db.row_factory = sqlite3.Row
        self.lock = threading.Lock()
        load(self.db, base)

    def rows(self, sql, args=()):
        return [dict(row) for row in self.db.execute(sql, args)]

    def answer(self, form):
        """Returns (content type, body) for one request."""
        action = form.get("action", "")
        condition = form.get("condition", "")
        with self.lock:
            if action == "readVillageMapsFinal":
                return "json", {"maps": self.rows("SELECT * FROM Maps" + condition)}
            if action == "readComments":
                return "json", {"comments": self.rows("SELECT * FROM Comments" + condition)}
            if action == "readNews":
                return "json", {"news": self.rows("SELECT * FROM News ORDER BY news_date DESC")}
            if action == "readUnits":
                return "json", {"units": self.rows("SELECT * FROM Units WHERE unit_subset = ? ORDER BY unit_date",
                                                   (form.get("unit_subset", ""),))}
            if action == "readTokens":
                return "json", {"tokens": self.rows("SELECT token FROM Tokens ORDER BY id")}
            if action == "readVersion":
                return "json", self.rows("SELECT * FROM Version")[0]
            if action in COUNTERS:
                column, step = COUNTERS[action]
                changed = self.db.execute("UPDATE Maps SET %s = %s + ? WHERE id = ?" % (column, column),
                                          (step, form.get("map_id"))).rowcount
                self.db.commit()
                if not changed:
                    return "text", "No such map"
                return "text", "Thanks, your like is counted" if action == "increaseLikes" else \
                    "Thanks, your like is removed" if action == "decreaseLikes" else "Thanks"
            if action == "insertComment":
                name, message = form.get("name", "").strip(), form.get("message", "").strip()
                if not name or not message or not self.rows("SELECT id FROM Maps WHERE id = ?", (form.get("map_id"),)):
                    return "text", "Your comment could not be saved"
                now = datetime.datetime.now(datetime.timezone.utc)
                self.db.execute("INSERT INTO Comments (comment_map_id, comment_user_name, comment_user_message, "
                                "comment_user_is_checked, comment_user_date) VALUES (?, ?, ?, 0, ?)",
                                (form.get("map_id"), name, message,
                                 "%d-%d-%02d %02d:%02d:%02d" % (now.year, now.month, now.day, now.hour, now.minute, now.second)))
                self.db.commit()
                return "text", "Thanks, your comment will be shown once it is checked"
            return "text", "Unknown action"


class Handler(BaseHTTPRequestHandler):
    service = None

    def send(self, status, kind, body):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        if self.path.startswith("/img/"):
            self.send(200, "image/png", png(self.path))
        else:
            self.send(404, "text/plain", b"Not found")

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode("utf-8"), keep_blank_values=True).items()}
        try:
            kind, body = self.service.answer(form)
        except sqlite3.Error as e:
            self.send(500, "text/plain; charset=utf-8", str(e).encode())
            return
        if kind == "json":
            self.send(200, "application/json; charset=utf-8", json.dumps(body).encode())
        else:
            self.send(200, "text/plain; charset=utf-8", body.encode())

    def log_message(self, fmt, *args):
        pass


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=0)
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    port = server.server_address[1]
    Handler.service = Service("http://127.0.0.1:%d" % port)
    print("PORT %d" % port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
