#!/usr/bin/env python3
"""Stub server for the news app: the one local stand-in for the three HTTP APIs the app calls.

Usage: python3 stubs/server.py [PORT] [DATA_FILE]   (defaults: 8765, stubs/data.json next to this file)

It listens on 127.0.0.1 only and does the APIs' work on real data (Python standard library only):
- Feed API: GET /magpie/topics/{publication} lists the topics of that publication;
  GET /magpie/feed/{publication}/bytopics/{id,id,...} lists the articles of that publication that
  belong to any of the given topic ids, newest first, each with the topic it was selected for.
  Both read the data file and answer 401 unless the Authorization header equals its "authorization".
- Push registration API and Gossip logging API: store what the app sends (JSON) and show it back on
  GET of the same path (see the section marked for push below).
- GET /articles/{id} (a small HTML page of the article) and GET /images/{id}.png (a one-colour PNG),
  which the data's "{base}" URLs point at; GET /health answers "ok".
"""

import json
import os
import re
import struct
import sys
import threading
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
DATA_FILE = sys.argv[2] if len(sys.argv) > 2 else os.path.join(HERE, "data.json")
BASE = "http://127.0.0.1:%d" % PORT

with open(DATA_FILE, encoding="utf-8") as f:
    DATA = json.load(f)

# What the app has sent to the store-and-show routes, by path.
STORED = {}
LOCK = threading.Lock()


def with_base(value):
    return value.replace("{base}", BASE) if isinstance(value, str) else value


def topic_json(topic):
    return {key: topic[key] for key in ("id", "name", "description", "source")}


def authorized(handler):
    return handler.headers.get("Authorization") == DATA["authorization"]


def topics(handler, publication):
    if not authorized(handler):
        return handler.send_json(401, {"error": "unauthorized"})
    handler.send_json(200, [topic_json(t) for t in DATA["topics"] if t["publication"] == publication])


def feed_by_topics(handler, publication, topic_ids):
    if not authorized(handler):
        return handler.send_json(401, {"error": "unauthorized"})
    wanted = [t for t in unquote(topic_ids).split(",") if t]
    by_id = {t["id"]: t for t in DATA["topics"] if t["publication"] == publication}
    articles = []
    for article in DATA["articles"]:
        if article["publication"] != publication:
            continue
        selected = [t for t in article["topicIds"] if t in wanted and t in by_id]
        if not selected:
            continue
        item = {key: with_base(value) for key, value in article.items() if key != "topicIds"}
        item["numberOfTopics"] = len(article["topicIds"])
        item["selectedSubscriptionTopic"] = topic_json(by_id[selected[0]])
        articles.append(item)
    articles.sort(key=lambda a: a["timestamp"], reverse=True)
    handler.send_json(200, articles)


def article_page(handler, article_id):
    for article in DATA["articles"]:
        if article["articleId"] == article_id:
            body = "<!DOCTYPE html><html><head><meta charset='utf-8'><title>%s</title></head>" \
                   "<body><h1>%s</h1></body></html>" % (article["title"], article["title"])
            return handler.send_body(200, "text/html; charset=utf-8", body.encode("utf-8"))
    handler.send_json(404, {"error": "no such article"})


def png(article_id):
    """A 16x16 PNG in one colour taken from the id, so different articles differ."""
    rgb = bytes((zlib.crc32(article_id.encode()) >> shift) & 0xFF for shift in (0, 8, 16))
    raw = b"".join(b"\x00" + rgb * 16 for _ in range(16))

    def chunk(kind, payload):
        return struct.pack(">I", len(payload)) + kind + payload + struct.pack(">I", zlib.crc32(kind + payload))

    header = struct.pack(">IIBBBBB", 16, 16, 8, 2, 0, 0, 0)
    return b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", header) + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b"")


def image(handler, article_id):
    handler.send_body(200, "image/png", png(article_id))


def health(handler):
    handler.send_body(200, "text/plain", b"ok")


def store_and_show(handler, *_groups):
    """Generic store-and-show-back: POST/PUT store the JSON body under the request path (401 unless
    the Authorization header is the configured one); GET on the same path returns all stored
    bodies as a JSON list, oldest first."""
    path = urlsplit(handler.path).path
    if handler.command == "GET":
        with LOCK:
            return handler.send_json(200, list(STORED.get(path, [])))
    # The body is read first, so a refused request leaves nothing on the kept-alive connection.
    length = int(handler.headers.get("Content-Length") or 0)
    raw = handler.rfile.read(length)
    if not authorized(handler):
        return handler.send_json(401, {"error": "unauthorized"})
    try:
        body = json.loads(raw or b"null")
    except ValueError:
        return handler.send_json(400, {"error": "body is not JSON"})
    with LOCK:
        STORED.setdefault(path, []).append(body)
    handler.send_json(200, "stored")


# (method, path pattern, handler); the pattern's groups are passed to the handler.
ROUTES = [
    ("GET", r"/health", health),
    ("GET", r"/magpie/topics/([^/]+)", topics),
    ("GET", r"/magpie/feed/([^/]+)/bytopics/([^/]*)", feed_by_topics),
    ("GET", r"/articles/([^/]+)", article_page),
    ("GET", r"/images/([^/]+)\.png", image),
    # Push registration and Gossip logging:
    # POST /push/register: one registration (token, device details, each topic's id, isSilent and
    # isSubscribed); POST /gossip/events: one logged event. GET on each path shows what was stored.
    ("POST", r"/push/register", store_and_show),
    ("GET", r"/push/register", store_and_show),
    ("POST", r"/gossip/events", store_and_show),
    ("GET", r"/gossip/events", store_and_show),
]


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def send_body(self, status, content_type, body):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def send_json(self, status, value):
        self.send_body(status, "application/json; charset=utf-8", json.dumps(value).encode("utf-8"))

    def route(self):
        path = urlsplit(self.path).path
        for method, pattern, handler in ROUTES:
            match = re.fullmatch(pattern, path)
            if match and method == self.command:
                return handler(self, *match.groups())
        if not self.headers.get("Content-Length") in (None, "0"):
            self.rfile.read(int(self.headers["Content-Length"]))
        self.send_json(404, {"error": "not found", "path": path})

    do_GET = do_POST = do_PUT = do_DELETE = route


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", PORT), Handler)
    print("stub server on %s (data: %s)" % (BASE, DATA_FILE), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
