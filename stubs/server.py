"""Stand-in for the app's server (the maker's server can't be had here); Python 3 stdlib only.
Listens on 127.0.0.1 only:  python3 stubs/server.py --port N [--db-version V] [--min-version-code C]
  POST /api/trial      -> always 403 {"error": reason}, whoever asks
  POST /api/payload    (email, product) -> 200 {"payload": fresh token, "email", "product"}; missing field -> 400
  GET  /api/update/    -> {"version", "modified", "min_version_code"}, read from the database served below
  GET  /api/update/db/ -> that database file: built at start from ../src/main/assets/nanda.sql, its version
                          row set to --db-version (default: the script's version + 1) and modified to today."""
import argparse, datetime, json, os, secrets, signal, sqlite3, sys, tempfile, urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

ap = argparse.ArgumentParser()
ap.add_argument('--port', type=int, required=True)
ap.add_argument('--db-version', type=int)
ap.add_argument('--min-version-code', type=int, default=1)
opt = ap.parse_args()
SQL = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'assets', 'nanda.sql')


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body, ctype='application/json'):
        if not isinstance(body, bytes):
            body = json.dumps(body).encode()
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        path = urllib.parse.urlsplit(self.path).path
        if path == '/api/update/':
            with sqlite3.connect(DB) as c:
                version, modified = c.execute('SELECT version, modified FROM version').fetchone()
            self.answer(200, {'version': version, 'modified': modified, 'min_version_code': opt.min_version_code})
        elif path == '/api/update/db/':
            with open(DB, 'rb') as f:
                self.answer(200, f.read(), 'application/octet-stream')
        else:
            self.answer(404, {'error': 'not found'})

    def do_POST(self):
        path = urllib.parse.urlsplit(self.path).path
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0)).decode()
        form = {k: v[0] for k, v in urllib.parse.parse_qs(body).items()}
        if path == '/api/trial':
            self.answer(403, {'error': 'Masa percobaan tidak tersedia.'})
        elif path != '/api/payload':
            self.answer(404, {'error': 'not found'})
        elif not form.get('email') or not form.get('product'):
            self.answer(400, {'error': 'email and product are required'})
        else:
            self.answer(200, {'payload': secrets.token_hex(16), 'email': form['email'], 'product': form['product']})

    def log_message(self, *args):
        pass


signal.signal(signal.SIGTERM, lambda *_: sys.exit(0))
with tempfile.TemporaryDirectory() as tmp:
    DB = os.path.join(tmp, 'nanda.db')
    with sqlite3.connect(DB) as c, open(SQL, encoding='utf-8') as f:
        c.executescript(f.read())
        version = opt.db_version
        if version is None:
            version = c.execute('SELECT version FROM version').fetchone()[0] + 1
        c.execute('UPDATE version SET version = ?, modified = ?', (version, datetime.date.today().isoformat()))
    c.close()
    ThreadingHTTPServer(('127.0.0.1', opt.port), Handler).serve_forever()
