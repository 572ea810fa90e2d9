#!/usr/bin/env node
// STAND-IN, not a real Selenium Grid node or Appium server. It lets the framework's remote
// (-NS), Appium (-B ANDROIDBROWSER / SAFARI / IPHONE) and screenshot (-SS) paths run on a
// machine that has neither: it speaks WebDriver under /wd/hub on 127.0.0.1 and hands every
// session, whatever capabilities it asks for, to a headless Chromium through Debian's
// chromedriver. Commands are passed on unchanged, except that the 'id', 'name' and
// 'class name' locators that Appium's drivers send become CSS selectors.
//
// Usage: node stubs/webdriver-node.js [--port 4723]   (other arguments are ignored)
'use strict';
const http = require('http');
const net = require('net');
const { spawn } = require('child_process');

const argv = process.argv.slice(2);
const portIndex = argv.indexOf('--port');
const port = portIndex >= 0 ? Number(argv[portIndex + 1]) : 4723;
const BASE = '/wd/hub';
const CHROMEDRIVER = process.env.CHROMEDRIVER || '/usr/bin/chromedriver';
const CHROMIUM = process.env.CHROMIUM || '/usr/bin/chromium';

let driverPort = null;
let driverProcess = null;
let driverStarting = null;
const sessions = new Set();

function freePort() {
  return new Promise((resolve, reject) => {
    const server = net.createServer();
    server.once('error', reject);
    server.listen(0, '127.0.0.1', () => {
      const { port: free } = server.address();
      server.close(() => resolve(free));
    });
  });
}

function call(method, path, body) {
  return new Promise((resolve, reject) => {
    const data = body === undefined ? undefined : Buffer.from(body);
    const req = http.request({ host: '127.0.0.1', port: driverPort, method, path,
      headers: data ? { 'Content-Type': 'application/json; charset=utf-8', 'Content-Length': data.length } : {} },
    (res) => {
      const chunks = [];
      res.on('data', (c) => chunks.push(c));
      res.on('end', () => resolve({ status: res.statusCode, body: Buffer.concat(chunks) }));
    });
    req.on('error', reject);
    if (data) req.write(data);
    req.end();
  });
}

async function startChromedriver() {
  driverPort = await freePort();
  driverProcess = spawn(CHROMEDRIVER, ['--port=' + driverPort], { stdio: 'ignore' });
  driverProcess.on('exit', () => { driverProcess = null; driverStarting = null; });
  for (let i = 0; i < 100; i++) {
    try {
      const res = await call('GET', '/status');
      if (res.status === 200) return;
    } catch (e) { /* not up yet */ }
    await new Promise((r) => setTimeout(r, 100));
  }
  throw new Error('chromedriver did not start on port ' + driverPort);
}

function ensureChromedriver() {
  if (!driverStarting) driverStarting = startChromedriver();
  return driverStarting;
}

function newSessionBody() {
  return JSON.stringify({ capabilities: { alwaysMatch: { browserName: 'chrome', 'goog:chromeOptions': {
    binary: CHROMIUM,
    args: ['--headless', '--no-sandbox', '--disable-gpu', '--disable-quic', '--no-first-run',
      '--disable-background-networking', '--disable-component-update', '--disable-sync'] } } } });
}

function cssString(value) {
  return '"' + String(value).replace(/\\/g, '\\\\').replace(/"/g, '\\"') + '"';
}

// Appium's drivers send locators that chromedriver refuses; these are their CSS equivalents.
function toCssLocator(body) {
  let locator;
  try { locator = JSON.parse(body); } catch (e) { return body; }
  const value = locator.value;
  if (locator.using === 'id') locator = { using: 'css selector', value: '[id=' + cssString(value) + ']' };
  else if (locator.using === 'name') locator = { using: 'css selector', value: '[name=' + cssString(value) + ']' };
  else if (locator.using === 'class name') {
    locator = { using: 'css selector', value: String(value).trim().split(/\s+/).map((c) => '[class~=' + cssString(c) + ']').join('') };
  }
  return JSON.stringify(locator);
}

function send(res, status, object) {
  const data = Buffer.from(JSON.stringify(object));
  res.writeHead(status, { 'Content-Type': 'application/json; charset=utf-8', 'Content-Length': data.length });
  res.end(data);
}

async function handle(req, res, body) {
  const path = req.url.startsWith(BASE) ? req.url.slice(BASE.length) || '/' : req.url;
  if (req.method === 'GET' && path === '/status') {
    return send(res, 200, { value: { ready: true, message: 'webdriver-node stand-in ready' } });
  }
  await ensureChromedriver();
  let forwardBody = req.method === 'POST' ? body.toString('utf8') : undefined;
  if (req.method === 'POST' && path === '/session') {
    forwardBody = newSessionBody();
  } else if (req.method === 'POST' && /\/elements?$/.test(path)) {
    forwardBody = toCssLocator(forwardBody);
  }
  const answer = await call(req.method, path, forwardBody);
  if (req.method === 'POST' && path === '/session' && answer.status === 200) {
    sessions.add(JSON.parse(answer.body).value.sessionId);
  } else if (req.method === 'DELETE' && /^\/session\/[^/]+$/.test(path)) {
    sessions.delete(path.split('/')[2]);
  }
  res.writeHead(answer.status, { 'Content-Type': 'application/json; charset=utf-8', 'Content-Length': answer.body.length });
  res.end(answer.body);
}

const server = http.createServer((req, res) => {
  const chunks = [];
  req.on('data', (c) => chunks.push(c));
  req.on('end', () => {
    handle(req, res, Buffer.concat(chunks)).catch((e) =>
      send(res, 500, { value: { error: 'unknown error', message: String(e && e.message || e) } }));
  });
});

// Sessions that were never deleted are ended first, so that no browser outlives the stand-in.
async function stop() {
  server.close();
  await Promise.all([...sessions].map((id) => call('DELETE', '/session/' + id).catch(() => null)));
  if (driverProcess) driverProcess.kill();
  process.exit(0);
}
process.on('SIGTERM', stop);
process.on('SIGINT', stop);
process.on('exit', () => { if (driverProcess) driverProcess.kill(); });

server.listen(port, '127.0.0.1', () => console.log('webdriver-node stand-in listening on 127.0.0.1:' + port + BASE));
