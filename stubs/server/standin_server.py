#!/usr/bin/env python3
"""Stand-in for the servers the app calls, which can't be had here: the weather service, the
theme store and the live-theme download counter. It serves them on loopback from the files in
data/; the app's host names point here through the hosts file beside this script.

python3 stubs/server/standin_server.py [port]     (port 80 by default, as the app's URLs have)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
live_downloads = {}


def load(name):
    with open(os.path.join(DATA, name)) as f:
        return json.load(f)


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, kind="application/json"):
        if isinstance(body, (dict, list)):
            body = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlparse(self.path)
        parts = url.path.strip("/").split("/")
        if url.path == "/data/2.5/weather":
            self.weather(parse_qs(url.query))
        elif parts[:4] == ["apps", "index.php", "app", "themes"]:
            self.send(200, load("themes.json"))
        elif parts[:4] == ["apps", "index.php", "app", "live_themes"]:
            self.send(200, load("live_themes.json"))
        elif parts[:4] == ["apps", "index.php", "app", "download_themes_pacakage_newtestzip"] and len(parts) == 5:
            self.theme_package(parts[4])
        elif parts[:4] == ["apps", "index.php", "app", "update_live_themedownload"] and len(parts) == 5:
            live_downloads[parts[4]] = live_downloads.get(parts[4], 0) + 1
            self.send(200, {"id": parts[4], "downloads": live_downloads[parts[4]]})
        elif parts[0] == "apps" and ".." not in parts and os.path.isfile(os.path.join(DATA, *parts[1:])):
            with open(os.path.join(DATA, *parts[1:]), "rb") as f:
                self.send(200, f.read(), "application/octet-stream")
        else:
            self.send(404, {"cod": "404", "message": "not found"})

    def weather(self, query):
        cities = load("weather.json")
        city = next((c for c in cities if c.lower() == query.get("q", [""])[0].strip().lower()), None)
        if city is None:
            self.send(404, {"cod": "404", "message": "city not found"})
            return
        entry = cities[city]
        imperial = query.get("units", ["metric"])[0] == "imperial"
        convert = (lambda c: round(c * 9 / 5 + 32, 1)) if imperial else (lambda c: c)
        self.send(200, {"id": entry["id"], "name": city, "weather": [{"description": entry["description"]}],
                        "main": {"temp_min": convert(entry["temp_min"]), "temp_max": convert(entry["temp_max"])}})

    def theme_package(self, theme_id):
        for theme in load("themes.json"):
            if str(theme["id"]) == theme_id:
                self.send(200, {"zip": theme["zip"], "c1": theme["c1"], "c2": theme["c2"], "c3": theme["c3"],
                                "default_color": theme["FONT_COLOR"]})
                return
        self.send(404, {"cod": "404", "message": "theme not found"})

    def log_message(self, format, *args):
        pass


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 80), Handler)
    print("stand-in server on", server.server_address, flush=True)
    server.serve_forever()
