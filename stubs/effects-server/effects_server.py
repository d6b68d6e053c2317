#!/usr/bin/env python3
# Stand-in for the app's remote effects server (not the real one). It serves placeholder
# effect clips: GET or HEAD /<category>/<n>.mp4 answers a 2 s, 25 fps, H.264 (yuv420p) video
# of one solid colour, 720x1280 (the editor crops 720x720 out of an effect on portrait videos),
# made with the ffmpeg program on first request and kept in a cache
# directory. Anything else is 404.
#
# Usage: effects_server.py [port]        (listens on 127.0.0.1, port 8765 by default)
# Environment: EFFECTS_CACHE_DIR  cache directory (default /tmp/effects-server-cache)
#              FFMPEG             ffmpeg program (default "ffmpeg")

import os
import re
import subprocess
import sys
import tempfile
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

# category: (number of clips, base colour as (r, g, b))
CATEGORIES = {
    "glitch": (24, (200, 40, 220)),
    "bokeh": (13, (250, 150, 40)),
    "flare": (12, (250, 230, 60)),
    "heart": (12, (230, 30, 60)),
    "flower": (10, (60, 200, 80)),
}

CACHE_DIR = os.environ.get("EFFECTS_CACHE_DIR", "/tmp/effects-server-cache")
CLIP_SIZE = "720x1280"
FFMPEG = os.environ.get("FFMPEG", "ffmpeg")

PATH_PATTERN = re.compile(r"^/([a-z]+)/([0-9]+)\.mp4$")

_locks = {}
_locks_guard = threading.Lock()


def clip_colour(category, number):
    """The category's colour, darker for low numbers and full for the last one."""
    count, (r, g, b) = CATEGORIES[category]
    factor = 0.4 + 0.6 * number / count
    return "0x%02x%02x%02x" % (int(r * factor), int(g * factor), int(b * factor))


def clip_lock(name):
    with _locks_guard:
        if name not in _locks:
            _locks[name] = threading.Lock()
        return _locks[name]


def clip_path(category, number):
    """Returns the cached clip's path, making the clip first if needed."""
    name = "%s_%d_%s.mp4" % (category, number, CLIP_SIZE)
    path = os.path.join(CACHE_DIR, name)
    with clip_lock(name):
        if os.path.isfile(path) and os.path.getsize(path) > 0:
            return path
        os.makedirs(CACHE_DIR, exist_ok=True)
        fd, temp_path = tempfile.mkstemp(suffix=".mp4", dir=CACHE_DIR)
        os.close(fd)
        command = [
            FFMPEG, "-nostdin", "-hide_banner", "-loglevel", "error", "-y",
            "-f", "lavfi",
            "-i", "color=c=%s:s=%s:r=25:d=2" % (clip_colour(category, number), CLIP_SIZE),
            "-c:v", "libx264", "-pix_fmt", "yuv420p", "-r", "25",
            "-movflags", "+faststart", "-f", "mp4", temp_path,
        ]
        try:
            subprocess.run(command, check=True, stdout=subprocess.DEVNULL,
                           stderr=subprocess.PIPE)
            os.replace(temp_path, path)
        finally:
            if os.path.exists(temp_path):
                os.remove(temp_path)
        return path


class EffectsHandler(BaseHTTPRequestHandler):
    server_version = "EffectsStandIn/1.0"

    def find_clip(self):
        """Returns the clip path for the request, or None after answering an error."""
        match = PATH_PATTERN.match(self.path.split("?", 1)[0])
        if match:
            category, number = match.group(1), int(match.group(2))
            if category in CATEGORIES and 1 <= number <= CATEGORIES[category][0]:
                try:
                    return clip_path(category, number)
                except (OSError, subprocess.CalledProcessError) as error:
                    self.send_error(500, "Could not make the clip: %s" % error)
                    return None
        self.send_error(404, "No such effect")
        return None

    def send_clip_headers(self, path):
        self.send_response(200)
        self.send_header("Content-Type", "video/mp4")
        self.send_header("Content-Length", str(os.path.getsize(path)))
        self.end_headers()

    def do_HEAD(self):
        path = self.find_clip()
        if path:
            self.send_clip_headers(path)

    def do_GET(self):
        path = self.find_clip()
        if not path:
            return
        self.send_clip_headers(path)
        with open(path, "rb") as clip:
            while True:
                chunk = clip.read(64 * 1024)
                if not chunk:
                    break
                try:
                    self.wfile.write(chunk)
                except (BrokenPipeError, ConnectionResetError):
                    return

    def log_message(self, format, *args):
        sys.stderr.write("effects-server: %s - %s\n" % (self.address_string(), format % args))


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    server = ThreadingHTTPServer(("127.0.0.1", port), EffectsHandler)
    server.daemon_threads = True
    sys.stderr.write("effects-server: listening on 127.0.0.1:%d, cache %s\n" % (port, CACHE_DIR))
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
