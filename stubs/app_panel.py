#!/usr/bin/env python3
"""Stand-in for the app's server, json.php, which can't be had here.

Serves on 127.0.0.1 at the port given as its argument (default 8080), GET and POST alike, and
answers every action the app sends from app_panel.json beside it; pictures point at the one
placeholder image it serves. An unknown action or id gets HTTP 404.
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlencode, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'app_panel.json'), encoding='utf-8') as f:
    DATA = json.load(f)
PAGE = 10


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        host = 'http://' + self.headers['Host']
        if url.path == '/placeholder.png':
            with open(os.path.join(HERE, 'placeholder.png'), 'rb') as image:
                return self.send(200, 'image/png', image.read())
        query = {key: values[0] for key, values in parse_qs(url.query).items()}
        answer = self.answer(query, host + url.path, host + '/placeholder.png')
        if answer is None:
            return self.send(404, 'application/json', b'{}')
        self.send(200, 'application/json; charset=utf-8', json.dumps(answer, ensure_ascii=False).encode())

    do_POST = do_GET

    def send(self, status, kind, body):
        self.send_response(status)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    @staticmethod
    def answer(query, address, pic):
        action, categories = query.get('action'), DATA['categories']
        videos = [video for category in categories for video in category['videos']]

        def shown(video):
            return {'id': video['id'], 'title': video['title'], 'pic': pic}

        if action == '11':
            return {'homepage': [{'category': {'id': category['id'], 'title': category['title']},
                                  'date': [{'date': shown(video)} for video in category['videos']]}
                                 for category in categories],
                    'slide': [{'date': {'title': slide, 'pic': pic}} for slide in DATA['slides']]}
        if action == '4':
            return [{'id': str(category['id']), 'cat': category['title'], 'bg': pic} for category in categories]
        if action == '3':
            found = [category['videos'] for category in categories if str(category['id']) == query.get('CAT_ID')]
            if not found:
                return None
            page = int(query.get('page', 1))
            last = len(found[0]) <= page * PAGE
            return {'videobyprofilecat': [shown(video) for video in found[0][(page - 1) * PAGE:page * PAGE]],
                    'ui': {'pagingForward': None if last else address + '?' + urlencode(dict(query, page=page + 1))}}
        if action == '5':
            text = query.get('text', '').lower()
            return {'videobyprofilecat': [shown(video) for video in videos if text in video['title'].lower()],
                    'ui': {'pagingForward': None}}
        if action == '6':
            found = [dict(shown(video), link=video['link']) for video in videos if video['id'] == query.get('ID')]
            return found[0] if found else None
        if action == '12':
            return DATA['update']
        return None


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
