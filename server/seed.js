// Loads seed.json through parse-server's REST API with the master key.
// An object missing is created with its fixed objectId, one that differs is updated, one that
// matches is left alone, so running it again changes nothing.
const fs = require('fs');
const path = require('path');

const config = JSON.parse(fs.readFileSync(path.join(__dirname, 'config.json'), 'utf8'));
const seed = JSON.parse(fs.readFileSync(path.join(__dirname, 'seed.json'), 'utf8'));
const headers = {
  'X-Parse-Application-Id': config.appId,
  'X-Parse-Master-Key': config.masterKey,
  'Content-Type': 'application/json',
};

async function request(method, url, body) {
  const res = await fetch(url, { method, headers, body: body && JSON.stringify(body) });
  const json = await res.json();
  if (!res.ok && res.status !== 404) {
    throw new Error(method + ' ' + url + ' => ' + res.status + ' ' + JSON.stringify(json));
  }
  return res.ok ? json : null;
}

async function main() {
  for (const className of Object.keys(seed)) {
    let created = 0, updated = 0;
    for (const { objectId, ...fields } of seed[className]) {
      const url = config.serverURL + '/classes/' + className + '/' + objectId;
      const current = await request('GET', url);
      if (!current) {
        await request('POST', config.serverURL + '/classes/' + className, { objectId, ...fields });
        created++;
      } else if (Object.keys(fields).some((k) => JSON.stringify(current[k]) !== JSON.stringify(fields[k]))) {
        await request('PUT', url, fields);
        updated++;
      }
    }
    console.log('seed ' + className + ': ' + seed[className].length + ' objects, ' + created + ' created, ' + updated + ' updated');
  }
}

main().catch((e) => {
  console.error(e.message);
  process.exit(1);
});
